/*
 * Turns calendar data (public holidays, non-working days, absences, birthdays, working-day
 * schedules, membership changes and calendar event objects) into CalendarEventInterval values.
 * Each value is placed by its day offset from the first day of a visible window; split timed
 * events are placed by minute of day instead. Date-ranged records go through
 * getIntervalScheduleInfo, which clamps a range to offsets 0..daysAll and flags the clipped sides.
 * Working-day schedules are expanded day by day into CalendarEventObjects, with the shortest
 * covering schedule chosen per day, and are then fed to toEventIntervals like ordinary events.
 * toEventIntervals expands recurring events, swaps in their separately stored instances and either
 * emits one interval per event (month view) or splits timed events into per-day minute ranges.
 */
package circlet.client.api.calendar.events

import circlet.client.api.AbsenceRecord
import circlet.client.api.BirthdayEvent
import circlet.client.api.CalendarEventObject
import circlet.client.api.CalendarEventType
import circlet.client.api.NonWorkingDaysEvent
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.client.api.PublicHolidayRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.td.TD_WorkingDays
import circlet.common.calendar.BusyStatus
import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.durationInDays
import circlet.common.calendar.instancesForPeriod
import circlet.common.calendar.iterateDays
import circlet.common.calendar.shiftedSpec
import circlet.common.calendar.toDuration
import circlet.common.calendar.toShiftedSpec
import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.aDate
import circlet.platform.api.clientTimeZone
import circlet.platform.api.dayOfMonth
import circlet.platform.api.daysBetween
import circlet.platform.api.hour
import circlet.platform.api.minute
import circlet.platform.api.minuteOfDay
import circlet.platform.api.month
import circlet.platform.api.plusDays
import circlet.platform.api.plusMinutes
import circlet.platform.api.plusSeconds
import circlet.platform.api.second
import circlet.platform.api.settings.CalendarViewSetting
import circlet.platform.api.toDate
import circlet.platform.api.toDateTimeAtEndOfDay
import circlet.platform.api.toDateTimeAtStartOfDay
import circlet.platform.api.weekday
import circlet.platform.api.withTime
import circlet.platform.api.withZone
import circlet.platform.api.year

import runtime.date.toSeconds
import kotlin.math.abs
import kotlin.math.min

/**
 * Builds a one-day interval on the holiday's date, or null when that date falls outside the
 * window. isAllDay is set when the holiday is not a working day or is only a half day.
 */
fun PublicHolidayRecord.toEventInterval(start: KotlinXDate, interval: Int): CalendarEventInterval? {
    return getIntervalScheduleInfo(date, date, start, interval)?.let { info ->
        CalendarEventIntervalImpl(
            allDayEventSpec(date),
            info.startNum,
            info.endNum,
            info.startsEarlier,
            info.endsLater,
            isAllDay = workingDay.not() || halfDay,
            id = "$id-holiday",
            kind = CalendarEventType.getPublicHoliday(),
            objects = listOf(this)
        )
    }
}

/**
 * Produces one interval per entry in days whose since..till overlaps the window; entries outside
 * it are dropped by mapNotNull. All intervals get the same profile-based id and carry the profile,
 * not this event, as their object.
 */
fun NonWorkingDaysEvent.toNonWorkingDaysIntervals(date: KotlinXDate, daysAll: Int, profile: TD_MemberProfile): List<CalendarEventInterval> {
    return days.mapNotNull { wd ->
        val since = wd.since
        val till = wd.till

        getIntervalScheduleInfo(since, till, date, daysAll)?.let { info ->
            CalendarEventIntervalImpl(
                allDayEventSpec(since, till),
                info.startNum,
                info.endNum,
                info.startsEarlier,
                info.endsLater,
                isAllDay = true,
                id = "${profile.id}-non-working",
                kind = CalendarEventType.getNonWorkingDays(),
                objects = listOf(profile)
            )
        }
    }
}

/**
 * Archived absences produce nothing. The profile reference is used only to build the id, so the
 * same absence shown for two profiles gets two distinct ids.
 */
fun AbsenceRecord.toAbsenceInterval(profile: Ref<TD_MemberProfile>, start: KotlinXDate, daysAll: Int): CalendarEventInterval? {
    if (archived) {
        return null
    }

    val eventSpec = allDayEventSpec(since, till)
    val info = getIntervalScheduleInfo(since, till, start, daysAll)

    if (info != null)
        return CalendarEventIntervalImpl(
            eventSpec,
            info.startNum,
            info.endNum,
            info.startsEarlier,
            info.endsLater,
            id = "$id-${profile.id}-absence",
            kind = CalendarEventType.getAbsence(),
            objects = listOf(this)
        )
    else
        return null
}

/**
 * Converts a date range into day offsets from start and clamps them to 0..daysAll, both ends
 * inclusive. For example, with daysAll 6, a range from two days before start to two days after
 * gives offsets -2 and 2. These become startNum 0 with startsEarlier set and endNum 2. The
 * function returns null when the range lies wholly before or after the window.
 */
fun getIntervalScheduleInfo(since: KotlinXDate, till: KotlinXDate, start: KotlinXDate, daysAll: Int): ScheduleInfo? {
    var startNum = daysBetween(start, since)
    var endNum = daysBetween(start, till)

    // The range overlaps the window when it starts no later than offset daysAll and ends no
    // earlier than offset 0.
    val isVisible = startNum <= daysAll && endNum >= 0
    if (!isVisible) {
        return null
    }

    // clamp the range to the visible days
    var startsEarlier = false
    if (startNum < 0) {
        startNum = 0
        startsEarlier = true
    }

    var endsLater = false
    if (endNum > daysAll) {
        endNum = daysAll
        endsLater = true
    }

    return ScheduleInfo(startNum, endNum, startsEarlier, endsLater)
}

/**
 * A null receiver yields an empty list. The birthday's offset from date is used as is, without
 * clamping or a visibility check.
 */
fun BirthdayEvent?.toBirthdayInterval(date: KotlinXDate): List<CalendarEventInterval> {
    if (this == null)
        return emptyList()

    val startNum = daysBetween(date, birthday)

    // The attached record carries only the profile id and the birthday; the three nulls leave its
    // other fields empty.
    val interval = listOf(CalendarEventIntervalImpl(
        allDayEventSpec(birthday),
        startNum = startNum,
        id = "${profile.profile.id}-birthday",
        kind = CalendarEventType.getBirthday(),
        objects = listOf(ProfileSensitiveDataRecord(profile.profile.id, null, null, null, birthday))
    ))

    return interval
}

/**
 * Finds the governing schedule for every day from since to till, then emits an all-day remote-work
 * event for each remote location entry matching that day's weekday. Consecutive days are merged
 * before the result is converted into intervals.
 */
fun List<TD_WorkingDays>.toRemoteWorkIntervals(
    since: KotlinXDate,
    till: KotlinXDate,
    profile: TD_MemberProfile?,
    view: CalendarViewSetting,
    profileTimeZone: ATimeZone
): List<CalendarEventInterval> {
    val list = this
    // A schedule covers day d when its dateStart is null or not after d and its dateEnd is null or
    // not before d. An open bound is measured as if it reached 1800 or 9999, so any bounded
    // schedule beats an open-ended one. minByOrNull keeps the first of equally long schedules.
    val startEndTimeByDay = iterateDays(since, till).mapNotNull { d ->
        // the shortest period covering the day wins
        val workingDays = list
            .filter { it.dateStart == null || it.dateStart!! <= d }
            .filter { it.dateEnd == null || it.dateEnd!! >= d }
            .minByOrNull { (daysBetween(it.dateStart ?: aDate(1800, 1, 1), it.dateEnd ?: aDate(9999, 1, 1))) }

        // Only the chosen schedule is consulted. If it has no locations, the day is skipped even
        // when a longer covering schedule has some.
        workingDays?.workingDaysSpec?.locations?.let {
            Triple(workingDays, it, d)
        }
    }

    val intervals = startEndTimeByDay.flatMap { td ->
        val (workingDays, locations, day) = td

        locations
            .filter { wd -> wd.day == day.weekday.orderNumber }
            .mapNotNull { hd ->
                val timezone = workingDays.workingDaysSpec.timezone ?: profileTimeZone

                if (hd.remote) {
                    CalendarEventObject(
                        id = "overlay-rw-" + workingDays.id,
                        kind = CalendarEventType.getRemoteWorkPeriods(),
                        spec = CalendarEventSpec(
                            start = day.toDateTimeAtStartOfDay(timezone),
                            end = day.toDateTimeAtEndOfDay(timezone),
                            null,
                            allDay = true,
                            timezone = timezone
                        ),
                        objects = listOfNotNull(profile)
                    )
                } else {
                    null
                }
            }
    }

    // Merging first makes a run of remote days appear as one multi-day interval instead of one per
    // day.
    return mergeSubsequentIntervals(intervals).toEventIntervals(since, till, view)
}

/**
 * Groups events by kind and sorts each group by start. It then folds each non-recurring event into
 * the previous result when that result ends exactly when the event starts, or one minute earlier.
 * The merged event spans from the earlier start to the later end and takes its id, objects, allDay
 * and timezone from the later event. Groups come out in the order their kind first appears.
 */
private fun mergeSubsequentIntervals(eventObjects: List<CalendarEventObject>): List<CalendarEventObject> {
    val groups = eventObjects.groupBy { it.kind }
    val mergedGroups = groups.map { (kind, events) ->
        val resultPerKind = mutableListOf<CalendarEventObject>()

        for (e in events.sortedBy { it.spec.start }) {
            val last = resultPerKind.lastOrNull()
            when {
                // For example, an all-day event ending at 23:59:59 truncates to 23:59; one minute
                // later that is 00:00 of the next day, which equals the next day's start, so the
                // two merge. Only the incoming event's recurrence rule is checked.
                last != null && e.spec.recurrenceRule == null && specsAreSubsequent(last, e) -> {
                    resultPerKind[resultPerKind.lastIndex] = CalendarEventObject(
                        id = e.id,
                        kind = kind,
                        spec = CalendarEventSpec(last.spec.start, e.spec.end, null, allDay = e.spec.allDay, timezone = e.spec.timezone),
                        objects = e.objects
                    )
                }
                else -> {
                    resultPerKind.add(e)
                }
            }
        }

        resultPerKind
    }

    return mergedGroups.flatten()
}

// to handle rounding issues like 0:00 and 0:01
private fun specsAreSubsequent(lastItem: CalendarEventObject, it: CalendarEventObject) =
    lastItem.spec.end.withZone(it.spec.timezone).zeroMillis() == it.spec.start.withZone(it.spec.timezone).zeroMillis() ||
        lastItem.spec.end.withZone(it.spec.timezone).zeroMillis().plusMinutes(1) == it.spec.start.withZone(it.spec.timezone).zeroMillis()

/**
 * Truncates to hour and minute, so seconds are dropped too and comparisons work at minute
 * precision.
 */
private fun KotlinXDateTime.zeroMillis() = withTime(hour, minute, 0, 0)

/**
 * Uses the same per-day schedule selection as toRemoteWorkIntervals, but reads workingHours. Each
 * matching weekday entry yields two non-working-hours events: one from the start of the day to the
 * working start, and one from the working end to the end of the day. With working hours 9:00 to
 * 18:00, the events are 00:00 to 09:00 and 18:00 to the end of the day.
 */
fun List<TD_WorkingDays>.toNonWorkingHoursIntervals(
    since: KotlinXDate,
    till: KotlinXDate,
    profile: TD_MemberProfile,
    view: CalendarViewSetting,
    profileTimeZone: ATimeZone
): List<CalendarEventInterval> {
    val list = this
    val startEndTimeByDay = iterateDays(since, till).mapNotNull { d ->
        // the shortest period covering the day wins
        val workingDays = list
            .filter { it.dateStart == null || it.dateStart!! <= d }
            .filter { it.dateEnd == null || it.dateEnd!! >= d }
            .minByOrNull { (daysBetween(it.dateStart ?: aDate(1800, 1, 1), it.dateEnd ?: aDate(9999, 1, 1))) }

        workingDays?.workingDaysSpec?.workingHours?.let {
            Triple(workingDays, it, d)
        }
    }

    val intervals = startEndTimeByDay.flatMap { td ->
        val (workingDays, locations, day) = td
        // Despite its name, locations holds the working-hours entries here. Several entries for
        // the same weekday each add their own before/after pair.
        locations
            .filter { wd -> wd.day == day.weekday.orderNumber }
            .flatMap { hd ->
                val timezone = workingDays.workingDaysSpec.timezone ?: profileTimeZone

                val eventBefore = CalendarEventObject(
                    id = "background-wh-" + workingDays.id + "-before",
                    kind = CalendarEventType.getNonWorkingHours(),
                    spec = CalendarEventSpec(
                        start = day.toDateTimeAtStartOfDay(timezone),
                        end = day.toDateTimeAtStartOfDay(timezone).plusSeconds(hd.interval.since.toSeconds()),
                        null,
                        allDay = false,
                        timezone = timezone
                    ),
                    objects = listOf(profile)
                )

                val eventAfter = CalendarEventObject(
                    id = "background-wh-" + workingDays.id + "-after",
                    kind = CalendarEventType.getNonWorkingHours(),
                    spec = CalendarEventSpec(
                        start = day.toDateTimeAtStartOfDay(timezone).plusSeconds(hd.interval.till.toSeconds()),
                        end = day.toDateTimeAtEndOfDay(timezone),
                        null,
                        allDay = false,
                        timezone = timezone
                    ),
                    objects = listOf(profile)
                )

                listOf(eventBefore, eventAfter)
            }
    }

    // These events are not merged, so every day keeps its own before and after pieces.
    return intervals.toEventIntervals(since, till, view)
}

/**
 * Each membership contributes a Joined update at its activeSince date and a Left update at its
 * activeTill date. An update is added only when its date lies within from..to inclusive. The day
 * field is the offset from date.
 */
fun Array<TD_Membership>.toMembershipIntervals(from: KotlinXDate, to: KotlinXDate, date: KotlinXDate): List<CalendarEventInterval> {
    val allEvents: List<MembershipUpdate> = flatMap { m ->
        sequence {
            // The instant is moved to the client time zone before taking its date, so the day
            // boundary is the viewer's.
            m.activeSince?.withZone(clientTimeZone)?.toDate()?.let { d ->
                if (d in from..to) {
                    yield(
                        MembershipUpdate(
                            day = daysBetween(date, d),
                            date = d,
                            membership = m,
                            change = MembershipChange.Joined
                        )
                    )
                }
            }
            m.activeTill?.withZone(clientTimeZone)?.toDate()?.let { d ->
                if (d in from..to) {
                    yield(
                        MembershipUpdate(
                            day = daysBetween(date, d),
                            date = d,
                            membership = m,
                            change = MembershipChange.Left
                        )
                    )
                }
            }
        }.toList()
    }.sortedBy { it.day }

    // merge compares each update only with the last kept one, so it relies on the sort by day done
    // just above.
    val mergedEvents: List<MembershipUpdate> = merge(allEvents)

    // Every update, merged or not, becomes a single all-day interval on its date.
    return mergedEvents.map {
        CalendarEventIntervalImpl(
            allDayEventSpec(it.date),
            startNum = it.day,
            id = it.id,
            kind = CalendarEventType.getMembershipEvent(),
            objects = it.toMembershipPair()
        )
    }
}

/**
 * Folds a Left and a Joined that sit next to each other on the same day, in either order, into one
 * Moved update. In both branches, membership is the one that was left and previous is the one that
 * was joined. A Moved entry is never folded again. For example, Left A, Joined B and Left C on one
 * day give Moved for A with B as previous, followed by a separate Left C.
 */
private fun merge(events: List<MembershipUpdate>): List<MembershipUpdate> {
    val result = mutableListOf<MembershipUpdate>()

    for (e in events) {
        if (e.change == MembershipChange.Joined && result.isNotEmpty()) {
            val last = result.last()
            if (e.day == last.day && last.change == MembershipChange.Left) {
                result[result.lastIndex] = MembershipUpdate(
                    day = e.day,
                    date = e.date,
                    membership = last.membership,
                    change = MembershipChange.Moved,
                    previous = e.membership
                )

                continue
            }
        }

        if (e.change == MembershipChange.Left && result.isNotEmpty()) {
            val last = result.last()
            if (e.day == last.day && last.change == MembershipChange.Joined) {
                result[result.lastIndex] = MembershipUpdate(
                    day = e.day,
                    date = e.date,
                    membership = e.membership,
                    change = MembershipChange.Moved,
                    previous = last.membership
                )

                continue
            }
        }

        result.add(e)
    }

    return result
}

/**
 * True for an instance of a recurring event (parentId set) that still starts on the same day it
 * was originally scheduled for. It is false when initialMeetingStart is null.
 */
private fun sameDayRecurringInstance(spec: CalendarEventSpec) =
    spec.parentId != null && (spec.initialMeetingStart?.isSameDay(spec.start) ?: false)

/**
 * Hides a stored instance only when its parent's internalId is in the list and the instance has
 * not left its original day. Such instances are instead picked up through the parent's occurrences
 * in resolveEventInstances, so skipping them here keeps them from appearing twice.
 */
private fun CalendarEventObject.shouldShowOnCalendarDates(allMeetings: Set<String>): Boolean {
    return allMeetings.isEmpty() || spec.parentId == null || !allMeetings.contains(spec.parentId) || !sameDayRecurringInstance(spec)
}

/**
 * Converts event objects into intervals for the window since..till. Archived objects and instances
 * covered by their parent are dropped. Non-recurring events give one interval in month view or
 * per-day pieces otherwise. Recurring events are expanded into occurrences, each resolved against
 * stored instances.
 */
fun List<CalendarEventObject>.toEventIntervals(
    since: KotlinXDate,
    till: KotlinXDate,
    viewSetting: CalendarViewSetting,
    forceDaySplit: Boolean = false
): List<CalendarEventInterval> {
    val eventObjects = this

    // The set of internal ids present in the list, used to detect stored instances whose parent is
    // also present.
    val allIds = eventObjects.mapNotNull { it.internalId }.toSet()

    return eventObjects.flatMap { eventObject ->
        val spec = eventObject.spec

        if (!eventObject.shouldShowOnCalendarDates(allIds) || eventObject.ifNotArchived() == null)
            return@flatMap emptyList()

        when {
            spec.recurrenceRule == null -> {
                val start = spec.start
                val end = spec.end

                val startsEarlier = start.isBefore(since)
                val endsLater = end.isAfter(till)

                // All-day events take their date in their own time zone, so the calendar date does
                // not shift for viewers elsewhere. Timed events take it in the client's zone.
                val specDate = if (spec.allDay) {
                    spec.start.withZone(spec.timezone).toDate()
                } else {
                    spec.start.withZone(clientTimeZone).toDate()
                }

                // Offset of the event's first day within the window, or 0 when it starts before
                // since. For example, an event two days after since gets 2.
                val startDay = if (startsEarlier) 0 else abs(daysBetween(specDate, since))

                // Events that end before the window or start after it produce nothing.
                if (end.isBefore(since) || start.isAfter(till)) {
                    emptyList()
                } else {
                    if (viewSetting == CalendarViewSetting.MONTH) {
                        val daysBetween = spec.shiftedSpec(specDate).durationInDays()
                        // The end day is capped at the window length. For example, a 5-day event
                        // starting on day 4 of a 7-day window gives endDay = min(6, 9) = 6. An event
                        // that starts before the window ends as many days in as it runs past since.
                        val firstDay = if (startsEarlier) daysBetween(since, specDate) else startDay
                        var endDay = min(abs(daysBetween(since, till)), firstDay + daysBetween)
                        // startsEarlier and endsLater are passed on so the interval records which
                        // sides were cut by the window.
                        listOf(eventObject.toEventInterval(startDay, endDay, specDate, startsEarlier, endsLater))
                    } else {
                        // Outside month view, the spec shifted to specDate is handed to
                        // toIntervalsWithinDay, which may split it into per-day minute ranges.
                        toIntervalsWithinDay(since, till, eventObject, eventObject.spec.shiftedSpec(specDate), specDate, forceDaySplit)
                    }
                }
            }

            else -> {
                // instancesForPeriod yields one spec per occurrence within since..till. Each
                // occurrence gets its own date, day offset and end day, which is capped at the
                // window length as in the non-recurring case.
                spec.instancesForPeriod(since, till).flatMap { meetingSpec ->
                    val specDate = meetingSpec.start.withZone(clientTimeZone).toDate()
                    val shiftedSpec = meetingSpec.toShiftedSpec()

                    val startDay = abs(meetingSpec.start.daysBetween(since))
                    val daysBetween = shiftedSpec.durationInDays()
                    val endDay = min(abs(daysBetween(since, till)), startDay + daysBetween)

                    // Returns the objects to show for this occurrence date: the series itself, its
                    // stored instances, or nothing when the instance was moved away or archived.
                    val meetingInstances = resolveEventInstances(eventObject, specDate, eventObjects)

                    meetingInstances?.flatMap {
                        // The series object uses the occurrence's shifted spec, while a stored
                        // instance is shifted to the occurrence date from its own spec. Both still
                        // use the occurrence's startDay and endDay.
                        val meetingSpec = if (it == eventObject) {
                            shiftedSpec
                        } else {
                            it.spec.shiftedSpec(specDate)
                        }

                        if (meetingSpec.end.isBefore(since) || meetingSpec.start.isAfter(till)) {
                            emptyList()
                        } else {
                            if (viewSetting == CalendarViewSetting.MONTH) {
                                // Recurring occurrences in month view are never marked as starting
                                // earlier or ending later.
                                listOf(it.toEventInterval(startDay, endDay, specDate, false, false, meetingSpec))
                            } else {
                                toIntervalsWithinDay(since, till, it, meetingSpec, specDate, forceDaySplit)
                            }
                        }
                    } ?: emptyList()
                }
            }
        }
    }
}

/**
 * Returns either one day-based record or a list of minute-of-day segments. In the segment case, an
 * interval's start and end numbers are minutes, not day offsets.
 */
private fun toIntervalsWithinDay(
    since: KotlinXDate,
    till: KotlinXDate,
    meeting: CalendarEventObject,
    shiftedSpec: CalendarEventSpec,
    targetDate: KotlinXDate,
    forceDaySplit: Boolean
): List<CalendarEventInterval> {
    val daysBetween = shiftedSpec.durationInDays()

    val splitRanges = splitRanges(since, till, shiftedSpec, targetDate, forceDaySplit)
    if (splitRanges == null) {
        // The window length is at least 1, so a window where since equals till still has room for
        // the record.
        val days = maxOf(abs(daysBetween(since, till)), 1)
        // When splitting is refused, the event spans targetDate plus its duration in days. A timed
        // event is forced to all-day so it is drawn as a day block.
        return listOfNotNull(meetingToRecord(since, meeting, targetDate, targetDate.plusDays(daysBetween), days, forceAllDay = !shiftedSpec.allDay))
    } else {
        return splitRanges.map {
            // Each segment keeps the date of the spec's client-zone start, but its spec is shifted
            // to the segment's own date.
            meeting.toEventInterval(it.first, it.second, shiftedSpec.start.withZone(clientTimeZone).toDate(), eventSpec = meeting.spec.shiftedSpec(it.third))
        }
    }
}

/**
 * Clamps specStart..specEnd to the window through getIntervalScheduleInfo and returns null when
 * nothing is visible. The id joins the meeting id with the start date text.
 */
private fun meetingToRecord(
    since: KotlinXDate,
    meeting: CalendarEventObject,
    specStart: KotlinXDate,
    specEnd: KotlinXDate,
    days: Int,
    forceAllDay: Boolean = false
): CalendarEventIntervalImpl? {
    return getIntervalScheduleInfo(specStart, specEnd, since, days)?.let { info ->
        val eventSpec = meeting.spec.shiftedSpec(specStart)
        CalendarEventIntervalImpl(
            if (forceAllDay) eventSpec.copy(allDay = true) else eventSpec,
            info.startNum,
            info.endNum,
            info.startsEarlier,
            info.endsLater,
            id = meeting.id + "-" + specStart,
            kind = meeting.kind,
            objects = meeting.objects,
            source = meeting.spec,
            calendar = meeting.calendar
        )
    }
}

/**
 * Returns triples of start minute, end minute and date for each day an event occupies. It returns
 * null when the spec is all-day, even with forceDaySplit, and when its toDuration exceeds 1440
 * (one day in minutes) without forceDaySplit. For example, 9:00 to 10:30 gives one triple, 540 to
 * 630. An event from 22:00 to 02:00 gives 1320 to 1439 on the first day and 0 to 120 on the next.
 */
private fun splitRanges(
    since: KotlinXDate,
    till: KotlinXDate,
    shiftedSpec: CalendarEventSpec,
    targetDate: KotlinXDate,
    forceDaySplit: Boolean
): List<Triple<Int, Int, KotlinXDate>>? {
    if (!forceDaySplit && shiftedSpec.toDuration() > 1440 || shiftedSpec.allDay) {
        // unsplittable spec
        return null
    }

    val specStartMinutes = shiftedSpec.start.withZone(clientTimeZone).minuteOfDay
    val specEnd = shiftedSpec.end.withZone(clientTimeZone).toDate()
    val specEndMinutes = shiftedSpec.end.withZone(clientTimeZone).minuteOfDay
    val daysBetween = shiftedSpec.durationInDays()

    if (daysBetween == 0) {
        // single day range
        return listOf(Triple(specStartMinutes, specEndMinutes, targetDate))
    } else {
        // multiple day range
        val allSegments = mutableListOf<Triple<Int, Int, KotlinXDate>>()
        // The first-day segment is added only when targetDate is not before since.
        if (daysBetween(targetDate, since) <= 0) {
            // The last minute of a day is found as one minute before the next day's start,
            // normally 1439.
            allSegments.add(Triple(specStartMinutes, (targetDate.plusDays(1)).toDateTimeAtStartOfDay().plusMinutes(-1).minuteOfDay, targetDate))
        }
        // Middle days always cover the whole day and are not checked against the window.
        for (i in 1 until daysBetween) { // fill in the middle
            val d = targetDate.plusDays(i)
            allSegments.add(Triple(0, (d.plusDays(1)).toDateTimeAtStartOfDay().plusMinutes(-1).minuteOfDay, d))
        }
        // The last-day segment is added only when the end date is not after till.
        if (daysBetween(till, specEnd) <= 0) {
            allSegments.add(Triple(0, specEndMinutes, specEnd))
        }
        return allSegments
    }
}

/**
 * The id joins the object id with the timestamp of the original start when initialMeetingStart is
 * set, and the shifted start otherwise. A moved instance therefore keeps the id of its original
 * slot. source keeps the unshifted spec.
 */
private fun CalendarEventObject.toEventInterval(
    start: Int,
    end: Int,
    targetDate: KotlinXDate,
    startsEarlier: Boolean = false,
    endsLater: Boolean = false,
    eventSpec: CalendarEventSpec = this.spec.shiftedSpec(targetDate)
): CalendarEventInterval {
    return CalendarEventIntervalImpl(
        spec = eventSpec,
        startNum = start,
        endNum = end,
        startsEarlier = startsEarlier,
        endsLater = endsLater,
        id = id + "-" + (eventSpec.initialMeetingStart?.let { dateId(it) } ?: dateId(eventSpec.start)),
        kind = this.kind,
        objects = objects,
        source = spec,
        calendar = calendar
    )
}

/**
 * Components are joined by hyphens without zero padding, so a time of 9:05:00 ends in -9-5-0.
 */
private fun dateId(it: KotlinXDateTime) = "${it.year}-${it.month}-${it.dayOfMonth}-${it.hour}-${it.minute}-${it.second}"

/**
 * A null targetDate yields the meeting itself unless it is archived. The series is found through
 * parentId, or through the object's own internalId when it has no parent. This lets the function
 * start from either a series or an instance.
 */
private fun resolveEventInstances(
    meeting: CalendarEventObject,
    targetDate: KotlinXDate?,
    meetingsList: List<CalendarEventObject>
): List<CalendarEventObject>? {
    if (targetDate == null) {
        return meeting.ifNotArchived()?.let { listOf(it) }
    }

    val parentId = meeting.spec.parentId ?: meeting.internalId

    val filteredMeetings = meetingsList
        .filter { event ->
            parentId != null && event.spec.parentId == parentId && (
                // unmoved instances on the target date, or instances originally scheduled for it
                event.spec.initialMeetingStart == null && event.spec.start.toDate() == targetDate
                    || event.spec.initialMeetingStart?.toDate() == targetDate
            )
        }

    // When nothing matches, the existing guard above also covers the case where neither parentId
    // nor internalId is set.
    if (filteredMeetings.isEmpty()) {
        // no separate instances of this event for the date
        return meeting.ifNotArchived()?.let { listOf(it) }
    }

    // Only non-archived instances that actually start on targetDate are kept. An occurrence whose
    // instance was moved to another day or archived therefore yields an empty list and disappears
    // from this date.
    val filter = filteredMeetings.filter { event -> !event.archived && event.spec.start.toDate() == targetDate }

    if (filter.isNotEmpty() && filter.all { event ->
            val initialMeetingStart = event.spec.initialMeetingStart
            initialMeetingStart != null && initialMeetingStart.toDate() != targetDate
        }
    ) {
        // all instances on this date were moved here from other dates,
        // so the event itself is shown as well
        return listOf(meeting) + filter
    }

    return filter
}

/**
 * Returns null for archived objects and the object itself otherwise, for use in ?.let chains.
 */
fun CalendarEventObject.ifNotArchived() = if (archived) null else this

/**
 * Builds an all-day busy spec in the client time zone. till defaults to since, which gives a
 * single day.
 */
fun allDayEventSpec(since: KotlinXDate, till: KotlinXDate = since) =
    circlet.common.calendar.allDayEventSpec(since, till, clientTimeZone, BusyStatus.Busy)
