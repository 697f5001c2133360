// Stand-in for the IDE platform's IdeActivityDefinition (usage statistics, not available): an activity logged as "<name>.started" / "<name>.finished" into the in-memory event log.
package com.intellij.internal.statistic

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.openapi.project.Project

class IdeActivityDefinition(val group: EventLogGroup, val activityName: String) {
  fun started(project: Project?): StructuredIdeActivity = StructuredIdeActivity(this, project).started()
}
