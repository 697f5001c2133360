// Stand-in for the IDE platform's IndexingStamp: which indexes hold up-to-date data of each file, as the indexer records it.
package com.intellij.util.indexing

import java.util.concurrent.ConcurrentHashMap

object IndexingStamp {
  /**
   * Memory only; the IDE persists these states across restarts.
   */
  private val states = ConcurrentHashMap<Int, MutableSet<ID<*, *>>>()

  @JvmStatic
  fun setFileIndexedStateCurrent(fileId: Int, indexId: ID<*, *>) {
    states.computeIfAbsent(fileId) { ConcurrentHashMap.newKeySet() } += indexId
  }

  @JvmStatic
  fun setFileIndexedStateOutdated(fileId: Int, indexId: ID<*, *>) {
    states[fileId]?.remove(indexId)
  }

  @JvmStatic
  fun getNontrivialFileIndexedStates(fileId: Int): List<ID<*, *>> = states[fileId]?.toList() ?: emptyList()
}
