// Stand-in for the IDE platform's usage statistics event log (in memory; the host and tests read it)
package com.intellij.internal.statistic.eventLog

import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

object StatisticsEventLog {
  data class LoggedEvent(val group: String, val groupVersion: Int, val eventId: String, val data: Map<String, Any?>, val project: Project?)

  val events: MutableList<LoggedEvent> = CopyOnWriteArrayList()

  fun log(group: EventLogGroup, eventId: String, data: Map<String, Any?>, project: Project?) {
    events.add(LoggedEvent(group.id, group.version, eventId, data, project))
  }
}
