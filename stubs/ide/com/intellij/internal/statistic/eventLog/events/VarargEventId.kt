// Stand-in for the IDE platform's VarargEventId (an event with any of its fields)
package com.intellij.internal.statistic.eventLog.events

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project

class VarargEventId(group: EventLogGroup, eventId: String, private val fields: List<EventField<*>>) : BaseEventId(group, eventId) {
  fun log(vararg pairs: EventPair<*>) = log(null, *pairs)
  fun log(project: Project?, vararg pairs: EventPair<*>) = log(project, pairs.toList())
  fun log(project: Project?, pairs: List<EventPair<*>>) {
    pairs.forEach { require(it.field in fields) { "Field ${it.field.name} is not registered in event $eventId" } }
    doLog(project, pairs)
  }
  fun metric(vararg pairs: EventPair<*>): MetricEvent = doMetric(pairs.toList())
}
