/*
 * Assigns each session user one of eight avatar colors. A name's hash picks a starting bucket, and
 * the probe walks forward, wrapping around, to the first bucket no other user holds.
 */
package com.intellij.cwm.plugin.common.control

import java.awt.Color

/**
 * The avatar colors of session users, one color bucket per user.
 */
object CodeWithMeColors {
  val userColors: List<Color> = listOf(
    Color(0x3574F0), Color(0xE55765), Color(0x5FB865), Color(0xE08855),
    Color(0x955AE0), Color(0x2FC2C2), Color(0xD6AE58), Color(0xD0689E),
  )

  /**
   * The bucket a user name hashes to, or the next free one after it; when all are taken, the hashed one.
   */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: Collection<Int>): Int {
    // floorMod keeps a negative hash in range: a hash of -13 over 8 colors gives bucket 3.
    val start = Math.floorMod(userName.hashCode(), userColors.size)
    // Example: start 6 and occupied {6, 7} tries 6, 7, then 0 and returns 0. With all eight taken
    // it returns 6, so users may share a color.
    return (0 until userColors.size).map { (start + it) % userColors.size }.firstOrNull { it !in occupiedBuckets } ?: start
  }
}
