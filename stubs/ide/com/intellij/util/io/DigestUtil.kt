// Stand-in for the IDE platform's DigestUtil: message digests and hashing a file's content into one.
package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.Path
import java.security.MessageDigest

object DigestUtil {
  @JvmStatic
  fun sha1(): MessageDigest = MessageDigest.getInstance("SHA-1")

  @JvmStatic
  fun sha256(): MessageDigest = MessageDigest.getInstance("SHA-256")

  @JvmStatic
  fun updateContentHash(digest: MessageDigest, file: Path) {
    Files.newInputStream(file).use { input ->
      val buffer = ByteArray(64 * 1024)
      while (true) {
        val n = input.read(buffer)
        if (n < 0) break
        digest.update(buffer, 0, n)
      }
    }
  }
}
