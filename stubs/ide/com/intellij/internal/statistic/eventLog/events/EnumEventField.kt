// Stand-in for the IDE platform's EnumEventField
package com.intellij.internal.statistic.eventLog.events

class EnumEventField<T : Enum<*>>(override val name: String, private val enumClass: Class<T>, private val transform: (T) -> String = { it.toString() }) : PrimitiveEventField<T>() {
  override fun convert(data: T): Any? = transform(data)
}
