/*
 * Loads a member's active working-day schedules into reactive properties, first from a local
 * persisted cache and then from the server, and turns a schedule into short per-weekday text.
 * WorkingTimeVm's init coroutine restores the cached list, publishes it, fetches the server list,
 * filters and sorts it, publishes that, rewrites the cache and advances the state. The top-level
 * functions keep only the weekdays a schedule's date range covers and merge consecutive checked
 * days with equal hours into ranges such as "Mon-Fri".
 */
package circlet.profile

import circlet.client.api.TD_MemberProfile
import circlet.client.api.active
import circlet.client.api.getIdentifier
import circlet.client.api.impl.jsonify_TD_WorkingDays
import circlet.client.api.impl.parse_TD_WorkingDays
import circlet.client.api.impl.workingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.CallContextImpl
import circlet.platform.api.DefaultWorkingHoursInterval
import circlet.platform.api.KotlinXDate
import circlet.platform.api.WeekDayTimeInterval
import circlet.platform.api.Weekday
import circlet.platform.api.Workday
import circlet.platform.api.convertWorkingDaysToHours
import circlet.platform.api.daysBetween
import circlet.platform.api.format
import circlet.platform.api.millis
import circlet.platform.api.plusDays
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.toDateTimeAtStartOfDay
import circlet.platform.api.weekday
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.batch.batchAll
import runtime.date.DateFormat
import runtime.date.TimeInterval
import runtime.date.format as formatTime
import runtime.date.formatTimeSpan
import runtime.json.asArray
import runtime.json.elements
import runtime.json.jsonArrayNode
import runtime.json.jsonObjectNode
import runtime.persistence.Persistence
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.ui

class WorkingTimeVm(private val lifetime: Lifetime, private val client: KCircletClient, private val profile: TD_MemberProfile, private val persistence: Persistence) {
    companion object : KLogging()

    /**
     * Moves NONE, then RESTORED, then DONE within the init coroutine; if the server call throws,
     * it stays RESTORED with cached data shown.
     */
    private val stateImpl = mutableProperty(SyncableState.NONE)
    public val state : Property<SyncableState> = stateImpl

    private val workingDaysImpl = mutableProperty<List<TD_WorkingDays>>(emptyList())
    public val workingDays : Property<List<TD_WorkingDays>> = workingDaysImpl

    init {
        // Restore runs before the network call so the UI can show cached schedules while the
        // server request is pending.
        lifetime.launch(ui) {
            val restoredItems = restore()
            if (logger.isDebugEnabled) logger.debug("Restored ${restoredItems.size}")
            workingDaysImpl.value = restoredItems
            stateImpl.value = SyncableState.RESTORED

            val days = client.api.workingDays()
            val items = days.workingDays(profile.getIdentifier(), batchAll)
            val newItems = items.data
                .filter { it.active() }
                .sortedByDescending { it.startDate }
            if (logger.isDebugEnabled) logger.debug("Loaded ${newItems.size}")
            workingDaysImpl.value = newItems

            // The cache is written only after a successful load, so the next start restores the
            // latest server list.
            persist(newItems)
            stateImpl.value = SyncableState.DONE
        }
    }

    /**
     * The key is constant, so each persist overwrites the same record and restore reads it back.
     */
    private val persistenceKey = "cacheRecord"

    private suspend fun persist(value: List<TD_WorkingDays>) {
        persistence.putJson(persistenceKey, jsonArrayNode {
            value.map {
                push(jsonObjectNode {
                    it.jsonify_TD_WorkingDays(this, ExtendableSerializationRegistry.global)
                })
            }
        })
    }

    private suspend fun restore() : List<TD_WorkingDays> {
        // With no stored record the restored list is empty, and state still becomes RESTORED.
        val element = persistence.getJson(persistenceKey) ?: return emptyList()
        val ctx = CallContextImpl(ExtendableSerializationRegistry.global, client.arena)
        return element.asArray().elements().map {
            it.parse_TD_WorkingDays(ctx)
        }
    }
}

/**
 * Prepends a period line when a start date exists: a formatted span (with a leading space) if
 * there is also an end date, otherwise "since" plus month and day; then one "days: hours" line per
 * merged weekday range.
 */
fun TD_WorkingDays.present() : String {
    val period = dateStart?.let {
        if (dateEnd != null) {
            " " + formatTimeSpan(it.toDateTimeAtStartOfDay().millis, dateEnd!!.toDateTimeAtStartOfDay().millis)
        } else {
            "since ${it.format(DateFormat.MONTH_AND_DAY)}"
        }
    }

    val lines = workingHoursLines(this)
    return (if (period != null) "$period\n" else "") + lines.joinToString(separator = "\n") { "${it.first}: ${it.second}" }
}

/**
 * Ignores remote status, so ranges merge on hours alone, and returns (day range, hours) pairs.
 */
fun workingHoursLines(wd: TD_WorkingDays) = workingHoursPerWeekDay(wd, includeRemoteStatus = false).map { it.dayName to it.info }

fun workingHoursPerWeekDay(wd: TD_WorkingDays, includeRemoteStatus: Boolean): List<WorkingDayInfo> {
    val weekdaysInSpec = wd.daysOfWeekInSpec()
    // Explicit hours win; otherwise hours are derived from the plain workday list.
    val workingHours = wd.workingDaysSpec.workingHours
        ?: getWorkingHours(wd.workingDaysSpec.days.toTypedArray())
    val weekWorkingHours = workingHours.filter { weekdaysInSpec.contains(it.day.weekday()) }
    val weekLocations = wd.workingDaysSpec.locations?.filter { weekdaysInSpec.contains(it.day.weekday()) }?.associateBy { it.day.weekday() } ?: emptyMap()
    // Three-letter weekday title, or empty text when the day is null.
    fun formatDay(day: Int?) = day?.weekday()?.title?.take(3) ?: ""

    val lines = mutableListOf<WorkingDayInfo>()
    var startDay: Int? = null
    var endDay: Int? = null
    var workHours: TimeInterval? = null
    var isRemoteWork: Boolean? = null
    fun addLine() {
        // Nothing is pending at the start or right after an unchecked day.
        if (startDay == null) return
        val day = if (startDay == endDay) formatDay(startDay) else "${formatDay(startDay)}-${formatDay(endDay)}"
        // A streak without an interval yields empty hours text.
        val workHoursFormatted = workHours?.let { it.formatTime() } ?: ""
        lines.add(WorkingDayInfo(day, workHoursFormatted, isRemoteWork ?: false))
    }
    fun startNewStreak(dayWh: WeekDayTimeInterval) {
        startDay = dayWh.day
        endDay = startDay
        workHours = dayWh.interval
        isRemoteWork = weekLocations[dayWh.day.weekday()]?.remote
    }
    // Consecutive checked days with equal hours (and remote status, if requested) are merged into one range
    for (dayWh in weekWorkingHours) {
        // An unchecked day closes the current streak; clearing endDay blocks any merge into it,
        // even though workHours keeps its old value.
        if (!dayWh.checked) {
            addLine()
            startDay = null
            endDay = null
            continue
        }

        // Day numbers count as consecutive modulo 7, so a day after 6 can continue as 0. Example:
        // Mon to Fri, each 9-18, extend one streak, giving "Mon-Fri".
        if (endDay != null && dayWh.day == (endDay!! + 1) % 7 && workHours == dayWh.interval) {
            // When includeRemoteStatus is true, a change in remote status starts a new line even
            // if the hours match.
            if (!includeRemoteStatus || isRemoteWork == weekLocations[dayWh.day.weekday()]?.remote) {
                endDay = dayWh.day
                continue
            }
        }
        addLine()
        startNewStreak(dayWh)
    }

    // Flushes the last open streak, which no later unchecked day closed.
    if (endDay != null) {
        addLine()
    }
    return lines
}

fun TD_WorkingDays.daysOfWeekInSpec(): Set<Weekday> {
    // A range under seven days shows only the weekdays it touches, e.g. Wed to Fri gives Wed, Thu,
    // Fri; open-ended or longer ranges keep every weekday.
    val weekdaysInSpec = if (dateStart != null && dateEnd != null && daysBetween(dateStart!!, dateEnd!!) < 7) {
        weekdaysBetween(dateStart!!, dateEnd!!)
    } else {
        Weekday.values().toSet()
    }
    return weekdaysInSpec
}

private fun weekdaysBetween(startDate: KotlinXDate, endDate: KotlinXDate): Set<Weekday> =
    if (startDate > endDate) {
        emptySet()
    } else {
        buildSet {
            var date = startDate
            while (date <= endDate) {
                add(date.weekday)
                date = date.plusDays(1)
            }
        }
    }

/**
 * Builds one entry per weekday: checked if the conversion returned hours for that day number, with
 * DefaultWorkingHoursInterval as the interval when none was returned.
 */
private fun getWorkingHours(days: Array<Workday>): List<WeekDayTimeInterval> {
    val workingHours = convertWorkingDaysToHours(days, DefaultWorkingHoursInterval)
    return Weekday.values().map { it.orderNumber }.map { day ->
        WeekDayTimeInterval(day, workingHours.containsKey(day), workingHours[day] ?: DefaultWorkingHoursInterval)
    }
}
