// Stand-in for the IDE platform's MetricEvent (a state metric of an application usages collector)
package com.intellij.internal.statistic.beans

import com.intellij.internal.statistic.eventLog.FeatureUsageData

data class MetricEvent(val eventId: String, val data: FeatureUsageData, val recorderId: String = "FUS")
