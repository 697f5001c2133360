package circlet.common.calendar

import circlet.common.meetings.EventParticipationStatus
import circlet.common.meetings.orDefault
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.clientTimeZone
import circlet.platform.api.millis
import circlet.platform.api.minuteOfDay
import circlet.platform.api.plusDays
import circlet.platform.api.plusMinutes
import circlet.platform.api.toDate
import circlet.platform.api.toDateTimeAtStartOfDay
import circlet.platform.api.toLocalMinutesOnDate
import circlet.platform.api.withZone
import libraries.collections.arrayListLinkedMultiMap

// 07:30 to 21:30, in minutes of the day
val defaultCalendarPeriod = CalendarMinutesOfDayRange(450, 1290)

fun CalendarEventInstance.convertedStart(): KotlinXDateTime = if (eventSpec.allDay) start withZone eventSpec.timezone else start withZone clientTimeZone
fun CalendarEventInstance.convertedEnd(): KotlinXDateTime = if (eventSpec.allDay) end withZone eventSpec.timezone else end withZone clientTimeZone

private fun ARecord.toIdAndArena(): IdAndArena = IdAndArena(id, arenaId)

/**
 * Expands events into dated instances for every day from start to end, each day's list sorted by
 * start time.
 */
internal fun explodeAndSortEvents(
    start: KotlinXDate,
    end: KotlinXDate,
    events: List<ARecord>,
    getEventSpec: (ARecord) -> CalendarEventSpec?,
    participationStatuses: Map<IdAndArena, EventParticipationStatus>
): List<CalendarEventsByDay> {
    val instances = events
        .flatMap { event ->
            val eventSpec = getEventSpec(event)
            when {
                // Archived events and events without a spec yield no instances.
                event.archived || eventSpec == null -> emptyList()
                else -> eventSpec.instancesForPeriod(start, end).flatMap { specInstance ->
                    when (val dtoEvent = if (eventSpec.recurrenceRule != null)
                        resolveEventInstances(
                            event,
                            specInstance.start.toDate(),
                            events,
                            getEventSpec
                        )
                    else
                        listOf(event)) {
                        // Null means an archived event with no usable override, so that occurrence
                        // is dropped.
                        null -> emptyList()
                        else -> when {
                            // if the returned value is the initial event, we'll find instance for this date
                            dtoEvent.size == 1 && dtoEvent[0] == event -> {
                                // The record resolved to itself, so the occurrence takes the spec
                                // instance's times rather than the spec's own.
                                val singleEvent = dtoEvent[0]
                                listOf(
                                    CalendarEventInstance(
                                        specInstance.start,
                                        specInstance.end,
                                        singleEvent,
                                        participationStatuses[singleEvent.toIdAndArena()].orDefault(),
                                        specInstance.spec
                                    )
                                )
                            }
                            // otherwise it's already resolved
                            else -> dtoEvent.mapNotNull { it ->
                                getEventSpec(it)?.let { spec ->
                                    CalendarEventInstance(
                                        spec.start,
                                        spec.end,
                                        it,
                                        participationStatuses[it.toIdAndArena()].orDefault(),
                                        spec
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    val ret = arrayListLinkedMultiMap<KotlinXDate, CalendarEventInstance>()

    instances.forEach { instance ->
        val startDate = instance.convertedStart().toDate()
        val endTime = instance.convertedEnd()
        // An event ending exactly at midnight belongs to the previous day.
        val endDate = when (endTime.minuteOfDay) {
            // An end at 00:00 counts toward the previous day, so 10:00 to 00:00 fills one day, not
            // two.
            0 -> endTime.plusMinutes(-1).toDate()
            else -> endTime.toDate()
        }

        var date = startDate
        // A multi-day instance is put under every date it touches.
        while (date <= endDate) {
            ret.put(date, instance)
            date = date.plusDays(1)
        }
    }

    return iterateDays(start, end).map { date ->
        val processedEvents = hashSetOf<Any?>()
        val list = ret[date]
            // keep a single instance per parent event and start time
            .filter { instance ->
                val parentId = instance.eventSpec.parentId ?: instance.event.id
                // A later instance with the same parent and start millis is dropped, because add
                // returns false for it.
                processedEvents.add(Pair(parentId, instance.start.millis))
            }
            .sortedBy { it.start }
        CalendarEventsByDay(date, list)
    }
}

/**
 * Returns the records standing for an event on targetDate, or null when an archived event has
 * nothing to show that day.
 */
fun resolveEventInstances(
    event: ARecord,
    targetDate: KotlinXDate?,
    eventList: List<ARecord>,
    getEventSpec: (ARecord) -> CalendarEventSpec?
): List<ARecord>? {
    val eventSpec = getEventSpec(event)
    if (targetDate == null || eventSpec == null) {
        return when {
            !event.archived -> listOf(event)
            else -> null
        }
    }


    val recordsAndSpec = eventList.mapNotNull {
        val itSpec = getEventSpec(it)
        itSpec ?: return@mapNotNull null
        // Only records sharing this event's parent, or children of the event itself, are
        // candidates.
        if (itSpec.parentId != (eventSpec.parentId ?: event.id)) null else {
            // A moved occurrence matches by its original start date, others by their actual start
            // date.
            if (itSpec.initialMeetingStart != null || itSpec.start.toDate() != targetDate) {
                if (itSpec.initialMeetingStart?.toDate() != targetDate) null else it to itSpec
            } else it to itSpec
        }
    }

    if (recordsAndSpec.isEmpty()) {
        return when {
            !event.archived -> listOf(event)
            else -> null
        }
    }
    val filtered = recordsAndSpec.filter { (record, spec) -> !record.archived && spec.start.toDate() == targetDate }
    // When every match was moved in from another date, the event's own occurrence still stands, so
    // it is returned alongside them.
    if (filtered.any() && filtered.all { (_, spec) -> spec.initialMeetingStart != null && spec.initialMeetingStart?.toDate() != targetDate }) {
        return listOf(event) + filtered.map { (record, _) -> record }
    }
    return filtered.map { (record, _) -> record }
}


/**
 * Maps an instance to minutes from suggestionRange.start on onDate, clamped to the range width.
 */
fun CalendarEventSpec.toSegment(
    data: CalendarEventInstance,
    suggestionRange: CalendarMinutesOfDayRange,
    onDate: KotlinXDate
): CalendarDataSegment<CalendarEventInstance> {
    val eventInstanceStart = data.start withZone clientTimeZone
    val rawEventEnd = data.end.withZone(clientTimeZone)
    // an end exactly at midnight is moved back by one minute
    val eventEnd = when (data.end.minuteOfDay) {
        0 -> data.end.plusMinutes(-1) withZone clientTimeZone
        else -> rawEventEnd
    }

    val startsBefore = eventInstanceStart < onDate.toDateTimeAtStartOfDay()
    // An end later than 23:59 of onDate runs past the day and fills the range to its right edge.
    val endsAfter = rawEventEnd > onDate.plusDays(1).toDateTimeAtStartOfDay().plusMinutes(-1)

    // With the default range, a 09:00 start gives 540 - 450 = 90.
    val left = if (startsBefore) 0
        else start.toLocalMinutesOnDate(timezone, eventInstanceStart.toDate()) - suggestionRange.start
    val right = if (endsAfter) (suggestionRange.end - suggestionRange.start)
        else minOf(
            end.toLocalMinutesOnDate(timezone, eventEnd.toDate()) - suggestionRange.start,
            (suggestionRange.end - suggestionRange.start)
        )
    return CalendarDataSegment(IntSegment(left, right) , data)
}
