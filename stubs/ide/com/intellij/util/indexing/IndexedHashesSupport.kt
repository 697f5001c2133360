// Stand-in for the IDE platform's IndexedHashesSupport: the hash an index keeps for a file, from its type and a hash
// of its content (SHA-1)
package com.intellij.util.indexing

import java.security.MessageDigest

object IndexedHashesSupport {
  @JvmStatic
  fun calculateIndexedHash(file: IndexedFile, contentHash: ByteArray): ByteArray =
    MessageDigest.getInstance("SHA-1").run {
      update((file.fileType?.name ?: "").toByteArray(Charsets.UTF_8))
      digest(contentHash)
    }
}
