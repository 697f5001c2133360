/*
 * Wraps an indexed file together with a precomputed hash id so it can go where file content is
 * expected; all IndexedFile calls reach the wrapped file.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.util.indexing.FileContent
import com.intellij.util.indexing.IndexedFile

/** A file whose shared index hash id is already known (see FileContentHashIndexExtension): indexed by that id, its content not loaded. */
class HashSuppliedIndexedFile(private val indexedFile: IndexedFile, val hashId: Long) : FileContent, IndexedFile by indexedFile {
  override fun getContent(): ByteArray = throw UnsupportedOperationException("The content of ${indexedFile.file} is not loaded: it is indexed by its hash")
}
