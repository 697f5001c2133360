// Stand-in for the IDE platform's EventLogGroup (a group of usage events)
package com.intellij.internal.statistic.eventLog

import com.intellij.internal.statistic.eventLog.events.EventField
import com.intellij.internal.statistic.eventLog.events.EventId
import com.intellij.internal.statistic.eventLog.events.EventId1
import com.intellij.internal.statistic.eventLog.events.EventId2
import com.intellij.internal.statistic.eventLog.events.EventId3
import com.intellij.internal.statistic.eventLog.events.VarargEventId

class EventLogGroup(val id: String, val version: Int) {
  fun registerEvent(eventId: String): EventId = EventId(this, eventId)
  fun <T1> registerEvent(eventId: String, field1: EventField<T1>): EventId1<T1> = EventId1(this, eventId, field1)
  fun <T1, T2> registerEvent(eventId: String, field1: EventField<T1>, field2: EventField<T2>): EventId2<T1, T2> = EventId2(this, eventId, field1, field2)
  fun <T1, T2, T3> registerEvent(eventId: String, field1: EventField<T1>, field2: EventField<T2>, field3: EventField<T3>): EventId3<T1, T2, T3> =
    EventId3(this, eventId, field1, field2, field3)
  fun registerVarargEvent(eventId: String, vararg fields: EventField<*>): VarargEventId = VarargEventId(this, eventId, fields.toList())
  fun registerIdeActivity(activityName: String): com.intellij.internal.statistic.IdeActivityDefinition = com.intellij.internal.statistic.IdeActivityDefinition(this, activityName)
}
