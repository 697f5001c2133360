// Stand-in for an obfuscated class of the rd platform's Code With Me transport (com.jetbrains.rd.platform.codeWithMe.K.K.Z.J, not
// available): a guest's transport channel, as its one caller reads it: q() its transport kind, K() what the peer told of
// itself, value its current state (a u once it failed).
package com.jetbrains.rd.platform.codeWithMe.K.K.Z

import com.jetbrains.rd.platform.codeWithMe.K.K.Y

class J(private val transport: Y, private val peerInfo: Any?) {
  @Volatile var value: Any? = null

  fun q(): Y = transport
  fun K(): Any? = peerInfo
}
