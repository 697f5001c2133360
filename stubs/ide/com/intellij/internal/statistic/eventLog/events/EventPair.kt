// Stand-in for the IDE platform's EventPair (a field with its value)
package com.intellij.internal.statistic.eventLog.events

open class EventPair<T>(val field: EventField<T>, val data: T) {
  override fun toString(): String = "${field.name}=$data"
}
