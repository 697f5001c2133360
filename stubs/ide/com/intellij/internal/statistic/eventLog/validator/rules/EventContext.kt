// Stand-in for the IDE platform's EventContext
package com.intellij.internal.statistic.eventLog.validator.rules

data class EventContext(val eventId: String, val eventData: Map<String, Any?>) {
  companion object {
    @JvmStatic fun create(eventId: String, eventData: Map<String, Any?>): EventContext = EventContext(eventId, eventData)
  }
}
