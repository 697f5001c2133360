/*
 * Only FileContent carries loaded bytes, so any other IndexedFile gets null. A new MessageDigest
 * is created on each call, so no digest state is shared, and the 20-byte SHA-1 fits the main
 * hash's hashLength.
 */
package com.intellij.indexing.shared.platform.hash

import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.IndexedFile
import java.security.MessageDigest

/** The main content hash (SharedIndexMainContentHash): SHA-1 of a file's loaded content, looked up in a chunk's own hashes. */
class SharedIndexMainContentHashProvider : SharedIndexContentHashProvider {
  override fun getInfo(): SharedIndexContentHash = SharedIndexMainContentHash

  override fun computeHash(content: IndexedFile): ByteArray? =
    (content as? FileContent)?.let { MessageDigest.getInstance("SHA-1").digest(it.content) }
}
