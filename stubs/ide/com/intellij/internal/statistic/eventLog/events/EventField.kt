// Stand-in for the IDE platform's EventField (a named value of a usage event)
package com.intellij.internal.statistic.eventLog.events

abstract class EventField<T> {
  abstract val name: String
  open val validationRule: List<String> get() = emptyList()
  infix fun with(data: T): EventPair<T> = EventPair(this, data)

  /** The form the value is logged in. */
  open fun convert(data: T): Any? = data

  open fun addData(fuData: com.intellij.internal.statistic.eventLog.FeatureUsageData, value: T) {
    fuData.addData(name, convert(value))
  }
}
