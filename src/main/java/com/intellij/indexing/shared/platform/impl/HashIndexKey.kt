/*
 * Identifies a content hash index by the index id it belongs to; equality and hashing come from
 * that id, and it prints as the index name.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.util.indexing.ID

/** The content hash index of the index [indexId]; [uniqueId] tells its hash apart among a file's forward data. */
data class HashIndexKey(val indexId: ID<*, *>) {
  val uniqueId: Int get() = indexId.uniqueId

  override fun toString(): String = indexId.name

  companion object {
    @JvmStatic
    fun createHashIndexKey(indexId: ID<*, *>): HashIndexKey = HashIndexKey(indexId)
  }
}
