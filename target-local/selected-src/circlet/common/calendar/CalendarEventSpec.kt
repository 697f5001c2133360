package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aDateTime
import circlet.platform.api.plusMinutes
import circlet.platform.api.utcTimeZone
import circlet.platform.api.withZone

data class CalendarEventSpec(
    val start: KotlinXDateTime,
    val end: KotlinXDateTime,
    val recurrenceRule: RecurrenceRule?,
    val allDay: Boolean,
    val timezone: ATimeZone,
    val parentId: String? = null,
    val initialMeetingStart: KotlinXDateTime? = null,
    val busyStatus: BusyStatus? = null,
    val nextChainId: String? = null
) {

    fun lastEventEndToStore(): KotlinXDateTime {
        // With no last occurrence, the far-future sentinel is stored, so the stored end is never
        // null.
        return lastOccurrenceEnd() ?: ENDLESS_EVENT_END
    }

    companion object Parser {
        // Stored as the end of events that have no last occurrence
        val ENDLESS_EVENT_END = aDateTime(9999, 1, 1, 0, 0, utcTimeZone)

        fun parse(
            start: KotlinXDateTime,
            end: KotlinXDateTime,
            recurrenceRule: String?,
            allDay: Boolean,
            timezone: ATimeZone,
            parentId: String? = null,
            initialMeetingStart: KotlinXDateTime? = null,
            busyStatus: BusyStatus? = null,
            nextChainId: String? = null
        ): CalendarEventSpec {

            // The rule text is read with the same start and zone that the spec stores.
            val rrule = parseRecurrenceRule(recurrenceRule, start, timezone)

            return CalendarEventSpec(
                start = start,
                end = end,
                recurrenceRule = rrule,
                allDay = allDay,
                timezone = timezone,
                parentId = parentId,
                initialMeetingStart = initialMeetingStart,
                busyStatus = busyStatus,
                nextChainId = nextChainId
            )
        }
    }

    /**
     * initialMeetingStart and nextChainId are left out of this text.
     */
    override fun toString(): String =
        "CalendarEventSpec(start=${start}, end=${end}, recurrenceRule=${recurrenceRule}, allDay=${allDay}, timezone=${timezone}, parentId=${parentId}, busyStatus=${busyStatus})"

    // Times are compared in each spec's own zone; a missing busy status counts as Busy,
    // and all-day events may differ in their end by one minute
    fun isIdenticalTo(otherSpec: CalendarEventSpec): Boolean {
        return recurrenceRule == otherSpec.recurrenceRule &&
                allDay == otherSpec.allDay &&
                (timezone == otherSpec.timezone || recurrenceRule == null) &&
                parentId == otherSpec.parentId &&
                (busyStatus == otherSpec.busyStatus
                        || (busyStatus == null && otherSpec.busyStatus == BusyStatus.Busy)
                        || busyStatus == BusyStatus.Busy && otherSpec.busyStatus == null) &&
                nextChainId == otherSpec.nextChainId &&
                start.withZone(timezone) == otherSpec.start.withZone(otherSpec.timezone) &&
                (end.withZone(timezone) == otherSpec.end.withZone(otherSpec.timezone)
                        || (allDay && end.withZone(timezone).plusMinutes(-1) ==
                        otherSpec.end.withZone(otherSpec.timezone))
                        || (allDay && end.withZone(timezone) ==
                        otherSpec.end.withZone(otherSpec.timezone).plusMinutes(-1))
                        ) &&
                (initialMeetingStart?.let { it.withZone(timezone) } ==
                        otherSpec.initialMeetingStart?.let { it.withZone(otherSpec.timezone) })
    }

    /**
     * Uses exactly the fields that equals compares, so equal specs hash alike. Specs that pass
     * isIdenticalTo may still differ here.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + (recurrenceRule?.hashCode() ?: 0)
        result = 31 * result + (if (allDay) 1 else 0)
        result = 31 * result + timezone.hashCode()
        result = 31 * result + (parentId?.hashCode() ?: 0)
        result = 31 * result + (initialMeetingStart?.hashCode() ?: 0)
        result = 31 * result + (busyStatus?.hashCode() ?: 0)
        result = 31 * result + (nextChainId?.hashCode() ?: 0)
        return result
    }

    /**
     * Strict field-by-field equality, unlike isIdenticalTo: zone, busy status and all-day end must
     * match exactly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarEventSpec) return false

        if (start != other.start) return false
        if (end != other.end) return false
        if (recurrenceRule != other.recurrenceRule) return false
        if (allDay != other.allDay) return false
        if (timezone != other.timezone) return false
        if (parentId != other.parentId) return false
        if (initialMeetingStart != other.initialMeetingStart) return false
        if (busyStatus != other.busyStatus) return false
        if (nextChainId != other.nextChainId) return false
        return true
    }

}
