// Stand-in for the IDE platform's FeatureUsagesCollector
package com.intellij.internal.statistic.service.fus.collectors

import com.intellij.internal.statistic.eventLog.EventLogGroup

abstract class FeatureUsagesCollector {
  abstract fun getGroup(): EventLogGroup?
}
