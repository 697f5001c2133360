// Stand-in for the IDE platform's base of usage event ids
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.FeatureUsageData
import com.intellij.internal.statistic.eventLog.StatisticsEventLog
import com.intellij.openapi.project.Project

abstract class BaseEventId(val group: EventLogGroup, val eventId: String) {
  protected fun doLog(project: Project?, pairs: List<EventPair<*>>) =
    StatisticsEventLog.log(group, eventId, toData(pairs).build(), project)

  protected fun doMetric(pairs: List<EventPair<*>>): MetricEvent = MetricEvent(eventId, toData(pairs))

  @Suppress("UNCHECKED_CAST")
  private fun toData(pairs: List<EventPair<*>>): FeatureUsageData = FeatureUsageData().also { d ->
    for (p in pairs) (p.field as EventField<Any?>).addData(d, p.data)
  }
}
