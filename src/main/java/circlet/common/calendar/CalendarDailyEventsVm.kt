/*
 * Loads calendar event records for a window of days around a "today" date, expands them into
 * per-day instances and exposes reactive per-day views for a calendar that pages one day at a
 * time. Raw records are kept per arena in eventDTOs and participation statuses in eventStatuses.
 * eventOccurrences recomputes through explodeAndSortEvents whenever those, the page window or
 * today change, and the day views pick a day from it at index activePage + pagesInPast. Refresh
 * requests from paging, date and timezone changes and arena update streams are queued in
 * updateRequests, debounced and run by doRefreshEventList, which fetches with backoff and persists
 * ids and statuses for restore() to read back at the next construction.
 */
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
import circlet.common.meetings.EventConferenceData
import circlet.platform.api.ATimeZone
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.daysBetween
import circlet.platform.api.format
import circlet.platform.api.resolveRef
import circlet.platform.api.today
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlin.math.ceil
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.backoff
import runtime.date.DateFormat
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.asArray
import runtime.json.asValue
import runtime.json.elements
import runtime.json.jsonTreeParser
import runtime.json.stringValue
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.debounce
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.property.mapInit

// 07:30 to 21:30, in minutes of the day
val defaultCalendarPeriod = CalendarMinutesOfDayRange(450, 1290)

/**
 * All-day instances keep the event's own time zone, while timed ones are moved into the client
 * zone. explodeAndSortEvents uses the result to decide which local dates an instance covers.
 */
fun CalendarEventInstance.convertedStart(): KotlinXDateTime = if (eventSpec.allDay) start withZone eventSpec.timezone else start withZone clientTimeZone
fun CalendarEventInstance.convertedEnd(): KotlinXDateTime = if (eventSpec.allDay) end withZone eventSpec.timezone else end withZone clientTimeZone

/**
 * Key for looking up an event's participation status.
 */
private fun ARecord.toIdAndArena(): IdAndArena = IdAndArena(id, arenaId)

/**
 * Expands each event into instances within start..end, swapping recurring occurrences for the
 * records resolveEventInstances finds. It files every instance under each local date it touches,
 * then builds one CalendarEventsByDay per day of iterateDays(start, end), with duplicates removed
 * and entries sorted by start.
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
                // Archived events and events whose spec is null add no instances.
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
                        // A null result means the occurrence's event is archived and nothing
                        // replaces it, so the occurrence is dropped.
                        null -> emptyList()
                        else -> when {
                            // if the returned value is the initial event, we'll find instance for this date
                            dtoEvent.size == 1 && dtoEvent[0] == event -> {
                                // Times come from the spec occurrence, not the record; a missing
                                // status falls back to orDefault().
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
    // Keyed by local date; one instance may be stored under several dates.
    val ret = arrayListLinkedMultiMap<KotlinXDate, CalendarEventInstance>()

    instances.forEach { instance ->
        val startDate = instance.convertedStart().toDate()
        val endTime = instance.convertedEnd()
        // An event ending exactly at midnight belongs to the previous day.
        val endDate = when (endTime.minuteOfDay) {
            0 -> endTime.plusMinutes(-1).toDate()
            else -> endTime.toDate()
        }

        // Inclusive walk: for example, an instance from 22:00 on day D to 02:00 on D+1 is stored
        // under D and D+1.
        var date = startDate
        while (date <= endDate) {
            ret.put(date, instance)
            date = date.plusDays(1)
        }
    }

    // Per day, duplicates are removed by the insertion order of the multimap, and the rest are
    // sorted afterwards.
    return iterateDays(start, end).map { date ->
        val processedEvents = hashSetOf<Any?>()
        val list = ret[date]
            // keep a single instance per parent event and start time
            .filter { instance ->
                val parentId = instance.eventSpec.parentId ?: instance.event.id
                // add returns false for a key already seen, so only the first instance with the
                // same series id and start instant survives. A record without a parentId uses its
                // own id.
                processedEvents.add(Pair(parentId, instance.start.millis))
            }
            .sortedBy { it.start }
        CalendarEventsByDay(date, list)
    }
}

/**
 * For one occurrence date of a recurring event, finds the records of the same series that belong
 * to that date. A record qualifies when its initialMeetingStart falls on targetDate, or when it
 * has no initialMeetingStart and starts on targetDate. The series id is the event's parentId, or
 * its own id when that is null.
 */
fun resolveEventInstances(
    event: ARecord,
    targetDate: KotlinXDate?,
    eventList: List<ARecord>,
    getEventSpec: (ARecord) -> CalendarEventSpec?
): List<ARecord>? {
    val eventSpec = getEventSpec(event)
    // Without a date or spec, the event stands for itself, unless it is archived.
    if (targetDate == null || eventSpec == null) {
        return when {
            !event.archived -> listOf(event)
            else -> null
        }
    }


    val recordsAndSpec = eventList.mapNotNull {
        val itSpec = getEventSpec(it)
        itSpec ?: return@mapNotNull null
        if (itSpec.parentId != (eventSpec.parentId ?: event.id)) null else {
            if (itSpec.initialMeetingStart != null || itSpec.start.toDate() != targetDate) {
                if (itSpec.initialMeetingStart?.toDate() != targetDate) null else it to itSpec
            } else it to itSpec
        }
    }

    // No qualifying record, so the same fallback applies: the event itself, or null if it is
    // archived.
    if (recordsAndSpec.isEmpty()) {
        return when {
            !event.archived -> listOf(event)
            else -> null
        }
    }
    // Keeps only live records that actually start on targetDate, so a record whose
    // initialMeetingStart is on the date but which now starts on another day is dropped.
    val filtered = recordsAndSpec.filter { (record, spec) -> !record.archived && spec.start.toDate() == targetDate }
    if (filtered.any() && filtered.all { (_, spec) -> spec.initialMeetingStart != null && spec.initialMeetingStart?.toDate() != targetDate }) {
        return listOf(event) + filtered.map { (record, _) -> record }
    }
    // An empty list here makes explodeAndSortEvents emit nothing for this occurrence.
    return filtered.map { (record, _) -> record }
}


/**
 * Places an instance on a horizontal minute axis for onDate, measured from suggestionRange.start
 * and capped at the range width. With the default range 450..1290, an event from 09:00 to 10:30
 * gives left 540 - 450 = 90 and right min(630 - 450, 840) = 180. The minutes come from the spec's
 * own start and end, read on the instance's local dates in the spec's timezone.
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
        // Moving a midnight end back one minute makes eventEnd.toDate() the day the event actually
        // finishes.
        0 -> data.end.plusMinutes(-1) withZone clientTimeZone
        else -> rawEventEnd
    }

    val startsBefore = eventInstanceStart < onDate.toDateTimeAtStartOfDay()
    // An end at 00:00 of the next day is after 23:59, so such an event stretches to the right
    // edge.
    val endsAfter = rawEventEnd > onDate.plusDays(1).toDateTimeAtStartOfDay().plusMinutes(-1)

    // An instance that began on an earlier day starts at offset 0.
    val left = if (startsBefore) 0
        else start.toLocalMinutesOnDate(timezone, eventInstanceStart.toDate()) - suggestionRange.start
    val right = if (endsAfter) (suggestionRange.end - suggestionRange.start)
        else minOf(
            end.toLocalMinutesOnDate(timezone, eventEnd.toDate()) - suggestionRange.start,
            (suggestionRange.end - suggestionRange.start)
        )
    return CalendarDataSegment(IntSegment(left, right) , data)
}

/**
 * The events loader receives the start of the first loaded day, the start of the day after the
 * last one, and an arena id, where null means all arenas. step is the number of days loaded on
 * each side at first and the chunk by which the window grows.
 */
class CalendarDailyEventsVm(
    override val lifetime: Lifetime,
    val suggestionOfDayPeriod: CalendarMinutesOfDayRange = defaultCalendarPeriod,
    val activePage: MutableProperty<Int> = mutableProperty(0),
    private val persistence: Persistence? = null,
    private val arena: RefResolver? = null,
    private val step: Int = 14,
    defaultLimit: Int? = null,
    private val getEventSpec: (ARecord) -> CalendarEventSpec,
    private val getParticipationStatuses: suspend (List<ARecord>) -> List<EventParticipationStatus> = { eventsInPage -> eventsInPage.map { EventParticipationStatus.NoResponse } },
    private val canHaveRsvp: (String) -> Boolean = { _ -> false },
    private val arenaIdsToTrack: Set<String> = setOf(),
    private val lookupArenaUpdates: (suspend (arenaId: String) -> Source<ARecord>?) = { _ -> null },
    val todayDate: MutableProperty<KotlinXDate> = mutableProperty(today),
    val timezone: MutableProperty<ATimeZone> = mutableProperty(clientTimeZone),
    private val acceptsArenaChange: (ARecord, () -> ARecord?) -> Boolean = { _, _ -> true },
    val isGlobal: Boolean = false,
    private val workingDaysAndHours: suspend (KotlinXDate, KotlinXDate) -> List<CalendarWorkingDays> = { _, _ -> emptyList() },
    val getConferenceData: (List<ARecord>) -> List<EventConferenceData> = { _ -> emptyList() },
    private val events: suspend (KotlinXDateTime, KotlinXDateTime, String?) -> List<ARecord>,
) : Lifetimed {
    val limitNumberOfEventsPerDay: MutableProperty<Int?> = mutableProperty(defaultLimit)
    // Arena ids whose update stream is already subscribed, so each one is subscribed at most once
    // per lifetime.
    private val subscribedArenas = mutableProperty<Set<String>>(setOf())
    // Page 0 is today; negative pages are past days and positive pages are future days.
    val date: Property<KotlinXDate> = map(this, todayDate, activePage) { today, page -> today.plusDays(page) }
    // Days loaded before today. Together with pagesInFuture this sets both the fetch range and the
    // length of eventOccurrences.
    val pagesInPast = mutableProperty(step)
    val pagesInFuture = mutableProperty(step)
    // Set by restore() when persisted ids were found, and set true after every refresh attempt.
    val ready = mutableProperty(false)
    val isLoading = mutableProperty(true)

    init {
        // Restores first, so persisted events show before the initial fetch, which runs directly
        // rather than through the debounced queue.
        launch(lifetime, Ui) {
            restore()
            doRefreshEventList()
        }
    }

    private val persistenceKey = "calendar-widget"
    private val persistenceRsvpKey = "calendar-widget-rsvp"

    val isToday: Property<Boolean> = map(this, activePage) { page -> page == 0 }
    // Loaded event records grouped by arenaId.
    val eventDTOs: MutableProperty<Map<String, List<ARecord>>> = mutableProperty(mapOf())
    private val eventStatuses: MutableProperty<Map<IdAndArena, EventParticipationStatus>> = mutableProperty(mapOf())
    val workingHours = mutableProperty<List<CalendarWorkingDays>>(listOf())

    /** Number of loaded pages in the past and in the future. */
    private val pages: Property<Pair<Int, Int>> =
        map(this@CalendarDailyEventsVm, pagesInPast, pagesInFuture) { b, f -> b to f }

    // Bundles the three page values so that day lookups react to any of them at once.
    private val pagesModel = map(this, activePage, pagesInPast, pagesInFuture) { active, past, future ->
        PagesModel(active, past, future)
    }

    // Inclusive window: for example, with 14 and 14 it spans today-14 to today+14, which is 29
    // days.
    val dateRange: Property<Pair<KotlinXDate, KotlinXDate>> = map(this, todayDate, pages) { today, pages ->
        today.plusDays(-pages.first) to today.plusDays(pages.second)
    }

    // Today's entry sits at index pagesInPast; events() expects the list to hold pagesInPast +
    // pagesInFuture + 1 days.
    val eventOccurrences: Property<List<CalendarEventsByDay>> =
        mapInit(this, eventDTOs, pages, eventStatuses, todayDate, emptyList()) { eventDTOs, pages, statuses, today ->
            val (startingAfter, endingBefore) = today.plusDays(-pages.first) to today.plusDays(pages.second)
            explodeAndSortEvents(startingAfter, endingBefore, eventDTOs.values.flatten(), getEventSpec, statuses)
        }

    /**
     * Arena ids of the loaded events plus [arenaIdsToTrack], without fake arenas.
     * Used for subscribing to arena updates.
     */
    private val eventArenaIds = mapInit(this, eventOccurrences, arenaIdsToTrack) { eventOccurrences ->
        (arenaIdsToTrack + eventOccurrences.flatMap { it.events }.map { it.event.arenaId }).filter { !isFake(it) }.toSet()
    }

    // Pairs each arena id with its update stream, or with null when lookupArenaUpdates has none.
    private val eventArenas = mapInit(this, eventArenaIds, emptyList()) { elids ->
        elids.map { it to lookupArenaUpdates(it) }
    }

    init {
        // Any change of today or timezone queues a refresh of all arenas.
        todayDate.changes.forEach(lifetime) { refreshEventList() }
        timezone.changes.forEach(lifetime) { refreshEventList() }
        // Each new arena is marked as subscribed before it is listened to, so an arena with a null
        // stream is never looked up again.
        eventArenas.changes.forEach(lifetime) { elsrcs ->
            for ((elid, src) in elsrcs) {
                if (subscribedArenas.value.contains(elid)) continue
                subscribedArenas.value += elid
                src?.forEach(lifetime) { change ->
                    val existing = { eventDTOs.value[change.arenaId]?.firstOrNull { it.id == change.id } }
                    // Only the changed arena is reloaded.
                    if (acceptsArenaChange(change, existing)) refreshEventList(change.arenaId)
                }
            }
        }
    }

    // Index example: with pagesInPast 14, page -3 reads eventOccurrences[11].
    val currentDayEvents: Property<CalendarEventsByDay> =
        map(this, eventOccurrences, pagesModel, date) { eventOccurrences, pagesModel, date ->
            val currentIndex = pagesModel.activePage + pagesModel.pagesInPast
            events(pagesModel, eventOccurrences, date, currentIndex)
        }

    // Filled only while today's page is shown. It collects timed events across the whole loaded
    // window, counts a repeated event once per arena and id, keeps those whose last stored end is
    // today or later, and sorts them by the spec start.
    val upcomingEvents: Property<List<CalendarEventInstance>> = derived {
        if (isToday.live) {
            val today = todayDate.live
            eventOccurrences.live
                .flatMap { day -> day.events }
                .asSequence()
                .distinctBy { it.event.arenaId + it.event.id }
                .filter { !it.eventSpec.allDay }
                .filter { it.eventSpec.lastEventEndToStore().toDate() >= today }
                .sortedBy { it.eventSpec.start }
                .toList()
        } else {
            emptyList()
        }
    }

    // Always today's day, at index pagesInPast, but empty when the active page falls outside the
    // loaded days.
    val zeroDayEvents: Property<List<CalendarEventInstance>> =
        map(this, eventOccurrences, pagesModel) { eventOccurrences, pagesModel ->
            if (pagesModel.activePage + pagesModel.pagesInPast !in eventOccurrences.indices)
                emptyList()
            else eventOccurrences.getOrNull(0 + pagesModel.pagesInPast)?.events ?: listOf()
        }

    val dayEventsWithTime: Property<List<CalendarEventInstance>> = map(this, currentDayEvents) { c ->
        c.events.filter { !it.eventSpec.allDay }
    }

    val allDayEvents: Property<List<CalendarEventInstance>> = map(this, currentDayEvents) { c ->
        c.events.filter { it.eventSpec.allDay }
    }

    val currentDayTitle: Property<String> = map(this, date) { cd -> dayTitle(cd) }

    // Pending refreshes as arena ids, where null means all arenas; the set form merges repeated
    // requests.
    private val updateRequests = mutableProperty(setOf<String?>())

    init {
        // Requests that arrive within 300 ms are handled as one batch.
        updateRequests.changes.debounce(300).forEach(lifetime) { requests ->
            if (requests.isNotEmpty()) {
                launch(lifetime, Ui) {
                    // Runs the batch one refresh at a time in a single coroutine.
                    for (r in requests) {
                        doRefreshEventList(r)
                    }
                }

                // Clearing the set emits a change of its own, which the isNotEmpty check ignores.
                updateRequests.value = emptySet()
            }
        }
    }

    // Stores each record as "arenaId:::id"; restore() drops any entry that does not split into
    // exactly two parts.
    private suspend fun persist(list: List<ARecord>) {
        val p = persistence ?: return
        val factory = JsonNodeFactory(false)
        val r = factory.arrayNode()
        val ctx = JsonArrayBuilderContext(r, factory, jsonTreeParser)
        list.forEach { ctx.push(it.arenaId + ":::" + it.id) }
        p.putJson(persistenceKey, JsonArrayWrapper(r))
    }

    private suspend fun persistStatuses(statuses: Map<IdAndArena, EventParticipationStatus>) {
        val p = persistence ?: return
        val factory = JsonNodeFactory(false)
        val r = factory.arrayNode()
        val ctx = JsonArrayBuilderContext(r, factory, jsonTreeParser)
        // Entries have the form "arenaId:::id:::StatusName", matching the three-part parse in
        // restore().
        statuses.forEach { (k: IdAndArena, v: EventParticipationStatus) -> ctx.push(k.arenaId + ":::" + k.id + ":::" + v.name) }
        p.putJson(persistenceRsvpKey, JsonArrayWrapper(r))
    }

    // Fake arenas are skipped when subscribing to updates; the "fake-non-working" id is also used
    // by doRefreshEventList.
    private fun isFake(arenaId: String) = arenaId.startsWith("fake-")

    // Does nothing without persistence. If saved events exist but there is no arena resolver, the
    // return inside let leaves restore at once, so statuses are not restored either.
    suspend fun restore() {
        val p = persistence ?: return
        var readyEvents: Boolean? = null
        p.getJson(persistenceKey)?.let {
            val a = arena ?: return
            val refList = it.asArray().elements().mapNotNull {
                val pieces = it.asValue().stringValue().split(":::")
                if (pieces.size != 2) null else Ref<ARecord>(pieces[1], pieces[0], a)
            }
            // Fetches any records not yet resolvable, so the next line can resolve them; refs that
            // still fail to resolve are dropped.
            a.resolveRefsOrFetch(refList)
            val map = refList.mapNotNull { a.resolveRef(it) }.groupBy { it.arenaId }

            eventDTOs.value = map
            readyEvents = map.isNotEmpty()
        }

        p.getJson(persistenceRsvpKey)?.let {
            val l =
                it.asArray().elements().mapNotNull {
                    val pieces = it.asValue().stringValue().split(":::")
                    if (pieces.size != 3) null else IdAndArena(pieces[1], pieces[0]) to EventParticipationStatus.valueOf(
                        pieces[2])
                }
            eventStatuses.value = l.toMap()
        }

        // ready changes only if an event entry was stored: true when something resolved, false
        // otherwise.
        readyEvents?.let { ready.value = it }
    }

    // The page index is fixed from todayDate at call time, so a later change of today does not
    // move this view to another date.
    fun dayEvents(date: KotlinXDate): Property<CalendarEventsByDay> {
        val pageIndex = daysBetween(todayDate.value, date)
        return map(this, eventOccurrences, pagesModel) { eventOccurrences, pagesModel ->
            events(pagesModel, eventOccurrences, date, pageIndex + pagesModel.pagesInPast)
        }
    }


    fun dayTitle(date: KotlinXDate): String {
        val dayString = date.format(DateFormat.MONTH_AND_DAY)
        // Compared with the current today value, not with the todayDate property.
        return if (date == today) "Today, " + dayString else dayString
    }

    /**
     * Navigates to the date using active page
     */
    fun selectDate(date: KotlinXDate) {
        // For example, three days ahead of todayDate gives page 3.
        activePage.value = daysBetween(todayDate.value, date)
        refreshIfOutOfLimits()
    }

    /**
     * Converts event occurrences to data segments on [onDate].
     */
    fun toDataSegments(occurrences: List<CalendarEventInstance>, onDate: KotlinXDate): List<CalendarDataSegment<CalendarEventInstance>> {
        // Uses the VM's suggestion range for every segment.
        return occurrences.map {
            it.eventSpec.toSegment(it, suggestionOfDayPeriod, onDate)
        }
    }

    // Returns the loaded day only when the list matches the current window and the index lies
    // within it; otherwise it returns an empty day for that date.
    private fun events(
        pagesModel: PagesModel,
        eventOccurrences: List<CalendarEventsByDay>,
        date: KotlinXDate,
        currentIndex: Int
    ): CalendarEventsByDay =
        // browsing pages outside of loaded period, should not see any events
        if (pagesModel.pagesInFuture + pagesModel.pagesInPast + 1 == eventOccurrences.size && currentIndex in eventOccurrences.indices)
            eventOccurrences[currentIndex]
        else CalendarEventsByDay(date, listOf())


    /**
     * Extends the loaded range when the active page comes close to its edge.
     */
    private fun refreshIfOutOfLimits() {
        val activePageValue = activePage.value
        val pagesInPastValue = pagesInPast.value
        if (activePageValue <= -pagesInPastValue + 1) {
            val addPages = step * ceil((-pagesInPastValue + 1 - activePageValue).toDouble() / step).toInt()
            // Changing the window recomputes eventOccurrences at once; the new days fill in after
            // the queued refresh.
            pagesInPast.value = pagesInPastValue + addPages

            refreshEventList() // extend the loading
        }
        val pagesInFutureValue = pagesInFuture.value
        if (activePageValue >= (pagesInFutureValue - 1)) {
            val addPages = step * ceil((activePageValue - pagesInFutureValue + 1).toDouble() / step).toInt()
            pagesInFuture.value = pagesInFutureValue + addPages
            refreshEventList() // extend the loading
        }
    }

    fun refreshIfNewArena(arenaId: String) {
        // Arenas that already have loaded events or are tracked are left alone.
        if (eventArenaIds.value.contains(arenaId))
            return
        refreshEventList(arenaId)
    }

    fun refreshEventList(arenaId: String? = null) {
        // Only queues the request; the debounced collector in init performs it.
        updateRequests.value += arenaId
    }

    internal suspend fun doRefreshEventList(arenaId: String? = null) {
        try {
            // Copies are taken before the fetch, so the merges below start from the pre-fetch
            // state.
            val eds = eventDTOs.value.toMutableMap()
            val oldStatuses = eventStatuses.value.toMutableMap()
            isLoading.value = true
            val (startingAfter, endingBefore) = todayDate.value.plusDays(
                -pagesInPast.value) to todayDate.value.plusDays(pagesInFuture.value)
            val newEvents = backoff {
                // The end bound is the start of the following day, so the last window day is
                // loaded in full.
                events(startingAfter.toDateTimeAtStartOfDay(), endingBefore.plusDays(1).toDateTimeAtStartOfDay(), arenaId)
            }
            if (arenaId != null) {
                // Removes every key that begins with arenaId, so arenas whose ids share that
                // prefix are replaced by this fetch as well.
                eds.keys.filter { it.startsWith(arenaId) }.forEach { eds.remove(it) }
                eds.putAll(newEvents.groupBy { it.arenaId })
                eventDTOs.value = eds
            } else {
                // A full refresh replaces every arena.
                eventDTOs.value = newEvents.groupBy { it.arenaId }
            }
            // The ids of all events shown are persisted, so an arena-only refresh keeps the others.
            persist(eventDTOs.value.values.flatten())
            // Statuses are fetched on a full refresh or when canHaveRsvp accepts the arena;
            // otherwise the old statuses stay.
            val statuses = if (arenaId?.let { canHaveRsvp(it) } != false) {
                val statuses = backoff {
                    // Statuses are matched to events by position, and zip stops at the shorter
                    // list.
                    newEvents.zip(getParticipationStatuses(newEvents))
                        .associate { (event, status) -> IdAndArena(event.id, event.arenaId) to status }
                }
                // For one arena, its old statuses are swapped out and those of the other arenas
                // are kept.
                val merged = if (arenaId != null) oldStatuses.filterKeys { !it.arenaId.startsWith(arenaId) } + statuses else statuses
                persistStatuses(merged)
                merged
            } else oldStatuses
            eventStatuses.value = statuses
            // Working hours reload only on a full refresh or for the "fake-non-working" arena.
            if (arenaId == null || arenaId == "fake-non-working")
                workingHours.value = workingDaysAndHours(startingAfter, endingBefore)
        } finally {
            // Runs even when a fetch throws, so the loading flag is always cleared and ready is
            // set.
            isLoading.value = false
            ready.value = true
        }
    }

    // Snapshot of the page state that the day lookups use.
    private data class PagesModel(val activePage: Int, val pagesInPast: Int, val pagesInFuture: Int)
}
