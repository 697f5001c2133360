// Stand-in for the IDE platform's FeatureUsageData (the data of one usage event)
package com.intellij.internal.statistic.eventLog

class FeatureUsageData(val recorderId: String = "FUS") {
  private val data = LinkedHashMap<String, Any?>()

  fun addData(key: String, value: Any?): FeatureUsageData = apply { data[key] = value }
  fun build(): Map<String, Any?> = data.toMap()

  /** Adds a one-way hash of [value] instead of the value itself. */
  fun addAnonymizedId(value: String): FeatureUsageData = apply {
    val digest = java.security.MessageDigest.getInstance("SHA-256").digest(value.toByteArray())
    data["anonymous_id"] = digest.take(12).joinToString("") { "%02x".format(it) }
  }
  /** Adds a one-way hash of [value] under [key] instead of the value itself. */
  fun addAnonymizedValue(key: String, value: String?): FeatureUsageData = apply {
    data[key] = value?.let { v -> java.security.MessageDigest.getInstance("SHA-256").digest(v.toByteArray()).joinToString("") { "%02x".format(it) } }
  }
  override fun toString(): String = data.toString()
}
