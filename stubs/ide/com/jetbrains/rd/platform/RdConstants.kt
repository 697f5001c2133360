// Stand-in for the rd platform's constants (com.jetbrains.rd.platform, not available): characters a user name may not hold.
package com.jetbrains.rd.platform

object RdConstants {
  val notAllowedNameCharactersRegex = Regex("\\p{Cntrl}")
}
