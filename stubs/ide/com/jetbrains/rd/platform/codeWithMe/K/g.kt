// Stand-in for an obfuscated class of the rd platform's Code With Me transport (com.jetbrains.rd.platform.codeWithMe.K.g, not
// available): a guest's wire, q() its transport channel.
package com.jetbrains.rd.platform.codeWithMe.K

import com.jetbrains.rd.platform.codeWithMe.K.K.Z.J

open class g(private val channel: J) {
  fun q(): J = channel
}
