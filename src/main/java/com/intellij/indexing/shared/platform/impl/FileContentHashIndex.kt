package com.intellij.indexing.shared.platform.impl

import com.intellij.util.indexing.ID
import java.util.concurrent.ConcurrentHashMap

/** The content hash index that goes with the index [indexId]: one per index id. */
class FileContentHashIndex private constructor(val indexId: ID<*, *>) {
  companion object {
    private val instances = ConcurrentHashMap<ID<*, *>, FileContentHashIndex>()

    @JvmStatic
    fun getFileContentHashIndex(indexId: ID<*, *>): FileContentHashIndex = instances.computeIfAbsent(indexId, ::FileContentHashIndex)
  }
}
