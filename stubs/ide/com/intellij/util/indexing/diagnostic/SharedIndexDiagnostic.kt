// Stand-in for the IDE platform's SharedIndexDiagnostic: the indexing diagnostics' record of shared index events,
// kept per project (null: the application) in memory.
package com.intellij.util.indexing.diagnostic

import com.intellij.openapi.project.Project
import com.intellij.util.indexing.diagnostic.dto.JsonPercentages
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The IDE's class reports these calls as usage statistics events. This stub only records them in
 * memory, where events() reads them back.
 */
object SharedIndexDiagnostic {
  data class Event(val kind: String, val chunkUniqueId: String, val what: String, val details: Map<String, Any?>)

  private val events = ConcurrentHashMap<Any, MutableList<Event>>()

  fun events(project: Project?): List<Event> = events[project ?: this].orEmpty().toList()

  private fun add(project: Project?, event: Event) {
    events.computeIfAbsent(project ?: this) { CopyOnWriteArrayList() }.add(event)
  }

  fun onIndexDownloaded(project: Project?, kind: String, chunkUniqueId: String, finishType: String, downloadTimeNanos: Long,
                        packedSize: Long, unpackedSize: Long, generationStamp: Long?) =
    add(project, Event(kind, chunkUniqueId, "downloaded", mapOf("finishType" to finishType, "downloadTime" to downloadTimeNanos,
                                                                 "packedSize" to packedSize, "unpackedSize" to unpackedSize,
                                                                 "generationStamp" to generationStamp)))

  fun onIndexAttachSuccess(project: Project?, kind: String, indexName: String, chunkUniqueId: String,
                           fbMatch: JsonPercentages, stubMatch: JsonPercentages) =
    add(project, Event(kind, chunkUniqueId, "attached", mapOf("indexName" to indexName, "fbMatch" to fbMatch, "stubMatch" to stubMatch)))

  fun onIndexAttachIncompatible(project: Project?, kind: String, chunkUniqueId: String) =
    add(project, Event(kind, chunkUniqueId, "incompatible", emptyMap()))
}
