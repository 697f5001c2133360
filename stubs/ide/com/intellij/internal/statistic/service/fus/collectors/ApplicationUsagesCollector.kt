// Stand-in for the IDE platform's ApplicationUsagesCollector
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.beans.MetricEvent

abstract class ApplicationUsagesCollector : FeatureUsagesCollector() {
  abstract fun getMetrics(): Set<MetricEvent>
}
