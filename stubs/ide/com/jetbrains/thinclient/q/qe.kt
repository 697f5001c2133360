// Stand-in for an obfuscated class of the thin client (com.jetbrains.thinclient.q.qe, not available); its name tells nothing of
// what it is. Its plainest form under that name: K.f() reads a flag the host sets (ThinClientUserManager allows the Code With Me
// actions while it is false).
package com.jetbrains.thinclient.q

class qe {
  object K {
    @Volatile @JvmField var flag = false
    @JvmStatic fun f(): Boolean = flag
  }
}
