// Stand-in for the IDE platform's FeatureUsageData (the data of one usage event)
package com.intellij.internal.statistic.eventLog

class FeatureUsageData(val recorderId: String = "FUS") {
  private val data = LinkedHashMap<String, Any?>()

  fun addData(key: String, value: Any?): FeatureUsageData = apply { data[key] = value }
  fun build(): Map<String, Any?> = data.toMap()
  override fun toString(): String = data.toString()
}
