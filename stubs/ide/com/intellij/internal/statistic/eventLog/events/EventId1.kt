// Stand-in for the IDE platform's EventId1 (an event with one field)
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project

class EventId1<T1>(group: EventLogGroup, eventId: String, private val field1: EventField<T1>) : BaseEventId(group, eventId) {
  fun log(value1: T1) = doLog(null, listOf(field1.with(value1)))
  fun log(project: Project?, value1: T1) = doLog(project, listOf(field1.with(value1)))
  fun metric(value1: T1): MetricEvent = doMetric(listOf(field1.with(value1)))
}
