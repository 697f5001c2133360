// Stand-in for the IDE platform's EventId (an event without fields)
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project

class EventId(group: EventLogGroup, eventId: String) : BaseEventId(group, eventId) {
  fun log() = doLog(null, emptyList())
  fun log(project: Project?) = doLog(project, emptyList())
  fun metric(): MetricEvent = doMetric(emptyList())
}
