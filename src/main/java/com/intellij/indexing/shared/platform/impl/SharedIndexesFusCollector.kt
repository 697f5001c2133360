/*
 * Records feature-usage statistics for shared indexes: a local index being loaded, a download
 * starting and finishing, and the outcome of attaching an index chunk. The companion object
 * registers every event and its fields on one event group. Each public report method turns its
 * plain arguments into those fields and logs the event. Kind strings are folded into a fixed enum,
 * index ids are anonymized, and lists of mismatching indexes are capped before they are sent.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.indexing.shared.platform.api.AttachChunkResult
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.FeatureUsageData
import com.intellij.internal.statistic.eventLog.events.EnumEventField
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.PrimitiveEventField
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project
import com.intellij.util.indexing.ID
import com.intellij.util.indexing.diagnostic.IndexIdRuleValidator
import java.util.Collections

class SharedIndexesFusCollector : CounterUsagesCollector() {
  
  enum class Kind {
    PROJECT,
    JDK,
    MVN,
    PYTHON,
    PHP,
    OTHER;
    
    companion object {
      @JvmStatic
      fun fromString(kind: String): Kind {
        return when (kind) {
          "project" -> PROJECT
          "jdk" -> JDK
          "mvn" -> MVN
          "python" -> PYTHON
          "php" -> PHP
          else -> OTHER
        }
      }
    }
  }
  
  @Suppress("unused")
  companion object {
    /**
     * Largest number of index names that one mismatch list may add to a single attached event.
     */
    private const val INDEX_LIST_LIMIT = 50
    /**
     * The one group that every event below is registered on, and the group that getGroup returns.
     */
    private val GROUP = EventLogGroup("shared.indexes", 7)

    /**
     * Sent as the lowercased enum name, so Kind.MVN becomes "mvn", the same spelling that
     * fromString accepts.
     */
    private val kind = EnumEventField("kind", Kind::class.java) { e -> e.name.lowercase() }
    // index ids are reported anonymized
    private val indexId = object : PrimitiveEventField<String>() {
      override val name: String = "indexId"

      override fun addData(fuData: FeatureUsageData, value: String) {
        // The raw id never goes into the event data directly. The "{regexp#hash}" rule below
        // expects the anonymized form.
        fuData.addAnonymizedValue(name, value)
      }

      override val validationRule: List<String>
        get() = listOf("{regexp#hash}")
    }

    private val finishType = EnumEventField("finishType", FinishType::class.java) { e -> e.name.lowercase() }

    private val downloadTime = EventFields.Long("downloadTime")
    private val packedSize = EventFields.Long("packedSize")
    private val unpackedSize = EventFields.Long("unpackedSize")
    private val averageDownloadSpeed = EventFields.Long("averageDownloadSpeed")

    private val matchingFbIndexes = EventFields.Int("matchingFbIndexes")
    private val matchingStubIndexes = EventFields.Int("matchingStubIndexes")
    /**
     * These lists carry index names checked by IndexIdRuleValidator, while the matching and
     * redundant fields carry only counts.
     */
    private val mismatchingFbIndexes = EventFields.StringListValidatedByCustomRule("mismatchingFbIndexes",
                                                                                   IndexIdRuleValidator::class.java)
    private val mismatchingStubIndexes = EventFields.StringListValidatedByCustomRule("mismatchingStubIndexes",
                                                                                    IndexIdRuleValidator::class.java)
    private val redundantFbIndexes = EventFields.Int("redundantFbIndexes")
    private val redundantStubIndexes = EventFields.Int("redundantStubIndexes")
    
    private val numberOfLocalSharedIndexes = EventFields.Int("numberOfLocalSharedIndexes")
    private val totalSizeOfLocalSharedIndexes = EventFields.Long("totalSizeOfLocalSharedIndexes")

    private val localIndexLoaded = GROUP.registerVarargEvent(
      "local.index.loaded",
      kind,
      indexId,
      unpackedSize
    )

    fun reportLocalIndexLoaded(project: Project?, kind: String, indexId: String, unpackedSizeBytes: Long) {
      // The kind is free text from the caller and passes through Kind.fromString, so any value
      // falls back to OTHER instead of being rejected.
      localIndexLoaded.log(project,
                      this.kind.with(Kind.fromString(kind)),
                      this.indexId.with(indexId),
                      this.unpackedSize.with(unpackedSizeBytes)
      )
    }

    private val downloadStarted = GROUP.registerVarargEvent(
      "download.started",
      kind,
      indexId
    )

    fun reportIndexDownloadStarted(project: Project?, kind: String, indexId: String) {
      downloadStarted.log(project,
                           this.kind.with(Kind.fromString(kind)),
                           this.indexId.with(indexId)
      )
    }

    private val downloadFinished = GROUP.registerVarargEvent(
      "download.finished",
      kind,
      indexId,
      finishType,
      downloadTime,
      packedSize,
      unpackedSize,
      averageDownloadSpeed
    )

    /**
     * Units are given by the parameter names: milliseconds, bytes and kilobytes per second. The
     * values are logged unchanged, with no conversion here.
     */
    fun reportIndexDownloadFinished(
      project: Project?,
      finishType: FinishType,
      kind: String,
      indexId: String,
      downloadTimeMs: Long,
      packedSizeBytes: Long,
      unpackedSizeBytes: Long,
      averageDownloadSpeedKBytesPerSec: Long
    ) {
      downloadFinished.log(
        project,
        this.kind.with(Kind.fromString(kind)),
        this.indexId.with(indexId),
        this.finishType.with(finishType),
        this.downloadTime.with(downloadTimeMs),
        this.packedSize.with(packedSizeBytes),
        this.unpackedSize.with(unpackedSizeBytes),
        this.averageDownloadSpeed.with(averageDownloadSpeedKBytesPerSec)
      )
    }

    private val attached = GROUP.registerVarargEvent(
      "attached",
      kind,
      indexId,
      matchingFbIndexes,
      matchingStubIndexes,
      mismatchingFbIndexes,
      mismatchingStubIndexes,
      redundantFbIndexes,
      redundantStubIndexes,
      numberOfLocalSharedIndexes,
      totalSizeOfLocalSharedIndexes
    )

    // reports at most INDEX_LIST_LIMIT ids, picked at random
    private fun limitMismatchingIndexesList(list: List<ID<*, *>>): List<ID<*, *>> {
      // A list at or under the limit is returned as the same instance, in its original order.
      if (list.size <= INDEX_LIST_LIMIT) return list
      // The list is copied first because Collections.shuffle reorders in place, and the caller's
      // list must not change. For example, 120 ids give 50 ids chosen at random.
      val randomIds = list.toMutableList()
      Collections.shuffle(randomIds)
      return randomIds.take(INDEX_LIST_LIMIT)
    }

    private val attachFailedIncompatible = GROUP.registerVarargEvent(
      "attach.failed.incompatible",
      kind,
      indexId
    )

    fun reportIndexAttached(project: Project?, kind: String, indexId: String, attachChunkResult: AttachChunkResult) {
      // An Incompatible result logs only the kind and id on its own event. A Success result logs
      // the full comparison on the attached event.
      return when (attachChunkResult) {
        is AttachChunkResult.Incompatible -> {
          attachFailedIncompatible.log(project,
                                  this.kind.with(Kind.fromString(kind)),
                                  this.indexId.with(indexId)
          )
        }
        is AttachChunkResult.Success -> {
          attached.log(project,
                       this.kind.with(Kind.fromString(kind)),
                       this.indexId.with(indexId),
                       matchingFbIndexes.with(attachChunkResult.matchingFbIndexes.size),
                       matchingStubIndexes.with(attachChunkResult.matchingStubIndexes.size),
                       mismatchingFbIndexes.with(limitMismatchingIndexesList(attachChunkResult.mismatchingFbIndexes)
                                                   .map { it.name }),
                       mismatchingStubIndexes.with(limitMismatchingIndexesList(attachChunkResult.mismatchingStubIndexes)
                                                     .map { it.name }),
                       redundantFbIndexes.with(attachChunkResult.redundantFbIndexes.size),
                       redundantStubIndexes.with(attachChunkResult.redundantStubIndexes.size),
                       numberOfLocalSharedIndexes.with(attachChunkResult.sharedIndexStats.chunks),
                       totalSizeOfLocalSharedIndexes.with(attachChunkResult.sharedIndexStats.sizeInBytes)
          )
        }
      }
    }

    /**
     * Sent in lowercase through the finishType field, so CANCELLED is logged as "cancelled".
     */
    enum class FinishType {
      SUCCESS, CANCELLED, ERROR
    }
  }

  /**
   * Returns the same group the events were registered on, which ties this collector to all of
   * them.
   */
  override fun getGroup(): EventLogGroup {
    return GROUP
  }
}
