// Stand-in for an obfuscated class of the rd platform's Code With Me transport (com.jetbrains.rd.platform.codeWithMe.K.Z.X, not
// available): a kind of wire (g) whose channel carries what the peer told of itself.
package com.jetbrains.rd.platform.codeWithMe.K.Z

import com.jetbrains.rd.platform.codeWithMe.K.K.Z.J
import com.jetbrains.rd.platform.codeWithMe.K.g

class X(channel: J) : g(channel)
