/*
 * Reports per-project usage statistics about shared indexes: which index kinds have download
 * consent allowed, denied or undecided, whether the project waits for shared indexes, and which
 * kinds are currently attached. getMetrics gathers decision keys from every suggester extension,
 * groups their kinds by the stored consent decision and emits one list event per decision plus the
 * wait flag. It then turns the project's attached chunk ids into kind names and adds one more list
 * event. The event group and all its events are registered once in the companion object and shared
 * by every call.
 */
package com.intellij.indexing.shared.platform.impl

import com.intellij.indexing.shared.download.IndexDownloadConsentDecision
import com.intellij.indexing.shared.download.IndexDownloadConsentDecisionKey
import com.intellij.indexing.shared.download.SharedIndexDownloadConsentStore
import com.intellij.indexing.shared.download.SharedIndexSuggesterConfigurable
import com.intellij.indexing.shared.download.waitForSharedIndexes
import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.service.fus.collectors.ProjectUsagesCollector
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

class SharedIndexesProjectStateCollector : ProjectUsagesCollector() {
  companion object {
    /**
     * The string form of every Kind becomes the allowed value set of each "kinds" list field, so
     * every list event is declared against the same vocabulary.
     */
    private fun allKindsToStringList(): List<String> {
      return SharedIndexesFusCollector.Kind.values().map(SharedIndexesFusCollector.Kind::toString)
    }
    private val GROUP = EventLogGroup("shared.indexes.project.state", 2)

    private val waitForSharedIndexes = GROUP.registerEvent("wait.shared.indexes",
                                                                         EventFields.Boolean("value"))

    private val allowedSharedIndexes = GROUP.registerEvent("allowed.shared.indexes",
                                                           EventFields.StringList("kinds", allKindsToStringList()))

    private val deniedSharedIndexes = GROUP.registerEvent("denied.shared.indexes",
                                                          EventFields.StringList("kinds", allKindsToStringList()))

    private val noDecisionSharedIndexes = GROUP.registerEvent("no.decision.shared.indexes",
                                                              EventFields.StringList("kinds", allKindsToStringList()))

    private val attachedSharedIndexes = GROUP.registerEvent("attached.shared.indexes",
                                                            EventFields.StringList("kinds", allKindsToStringList()))
  }

  override fun getGroup(): EventLogGroup {
    return GROUP
  }

  override fun getMetrics(project : Project): MutableSet<MetricEvent> {
    // Each key is grouped by the consent store's decision for it, and the group's values are kinds
    // parsed from the key's kind string; for example, keys of kinds A (allowed), B (denied) and C
    // (allowed) give {ALLOWED: [A, C], DENIED: [B]}.
    val decisions = SharedIndexSuggesterConfigurable.EP_NAME.extensions
      .flatMap { it.decisionKeys(project) }
      .groupBy({ key: IndexDownloadConsentDecisionKey -> service<SharedIndexDownloadConsentStore>().decisionFor(key, project) },
               { SharedIndexesFusCollector.Kind.fromString(it.kind) })
    // A decision with no keys still yields its event, carrying an empty list, because
    // decisionToMetric falls back to an empty list.
    val kinds = mutableSetOf(
      decisions.decisionToMetric(IndexDownloadConsentDecision.ALLOWED, allowedSharedIndexes),
      decisions.decisionToMetric(IndexDownloadConsentDecision.DENIED, deniedSharedIndexes),
      decisions.decisionToMetric(IndexDownloadConsentDecision.UNKNOWN, noDecisionSharedIndexes),
      waitForSharedIndexes.metric(waitForSharedIndexes(project))
    )

    // Duplicate kind strings guessed from chunk ids are dropped before parsing, so three attached
    // chunks of one kind report that kind once.
    val chunks = SharedIndexChunkConfiguration.getInstance().getAttachedChunks(project)
    kinds.add(attachedSharedIndexes.metric(
      chunks
        .map { SharedIndexChunkConfigurationImpl.guessKindFromChunkUniqueId(it) }
        .distinct()
        .map { SharedIndexesFusCollector.Kind.fromString(it).toString() }
    ))

    return kinds
  }

  /**
   * Looks up the kinds grouped under one decision and reports their string forms; a decision
   * absent from the map gives an empty list rather than no event.
   */
  private fun Map<IndexDownloadConsentDecision, List<SharedIndexesFusCollector.Kind>>.decisionToMetric(
      decision: IndexDownloadConsentDecision,
      event: EventId1<in List<String>>
  ) = event.metric(this[decision].orEmpty().map { it.toString() })
}
