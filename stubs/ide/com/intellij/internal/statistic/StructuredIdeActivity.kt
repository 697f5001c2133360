// Stand-in for the IDE platform's StructuredIdeActivity (usage statistics, not available): logs its start and its end with the duration.
package com.intellij.internal.statistic

import com.intellij.internal.statistic.eventLog.StatisticsEventLog
import com.intellij.openapi.project.Project

class StructuredIdeActivity internal constructor(private val definition: IdeActivityDefinition, private val project: Project?) {
  private var startedAt = 0L

  internal fun started(): StructuredIdeActivity = apply {
    startedAt = System.nanoTime()
    StatisticsEventLog.log(definition.group, "${definition.activityName}.started", emptyMap(), project)
  }

  fun finished(): StructuredIdeActivity = apply {
    StatisticsEventLog.log(definition.group, "${definition.activityName}.finished", mapOf("duration_ms" to (System.nanoTime() - startedAt) / 1_000_000), project)
  }
}
