// Stand-in for the IDE platform's ProjectUsagesCollector: a collector of a project's state metrics.
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.beans.MetricEvent
import com.intellij.openapi.project.Project

abstract class ProjectUsagesCollector : FeatureUsagesCollector() {
  abstract fun getMetrics(project: Project): Set<MetricEvent>
}
