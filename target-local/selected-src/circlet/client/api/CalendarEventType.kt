package circlet.client.api

data class CalendarEventType(val eventKindName: String, val forPerson: Boolean = false, val forTeam: Boolean = false, val forLocation: Boolean = false) {
    /**
     * This copies the kind's constant name and its three scope flags, so a type made from a kind
     * is equal, as a data class, to one that byName returns for the same name.
     */
    constructor(eventKind: CalendarEventKind) : this(eventKind.name, eventKind.forPerson, eventKind.forTeam, eventKind.forLocation)

    companion object {
        private val Absence = CalendarEventType(CalendarEventKind.Absence)
        private val Birthday = CalendarEventType(CalendarEventKind.Birthday)
        private val MembershipEvent = CalendarEventType(CalendarEventKind.MembershipEvent)
        private val Meeting = CalendarEventType(CalendarEventKind.Meeting)
        private val PublicHoliday = CalendarEventType(CalendarEventKind.PublicHoliday)
        // This is built from the WorkingDays kind, so its eventKindName is "WorkingDays" and its
        // forPerson flag is true.
        private val NonWorkingDays = CalendarEventType(CalendarEventKind.WorkingDays)
        private val BlogEvent = CalendarEventType("BlogEvent", forPerson = true)
        private val UnavailablePeriods = CalendarEventType("UnavailablePeriods", forPerson = true)
        private val NonWorkingHours = CalendarEventType("WorkingHours", forPerson = true)
        // Issue and To-Do keep all three scope flags false.
        private val Issue = CalendarEventType("Issue")
        private val Todo = CalendarEventType("To-Do")
        private val RemoteWorkPeriods = CalendarEventType("RemoteWork", forPerson = true)

        fun getAbsence(): CalendarEventType = Absence
        fun getBirthday(): CalendarEventType = Birthday
        fun getMembershipEvent(): CalendarEventType = MembershipEvent
        fun getMeeting(): CalendarEventType = Meeting
        fun getPublicHoliday(): CalendarEventType = PublicHoliday
        fun getNonWorkingDays(): CalendarEventType = NonWorkingDays
        fun getBlogEvent(): CalendarEventType = BlogEvent
        fun getUnavailablePeriods(): CalendarEventType = UnavailablePeriods
        fun getNonWorkingHours(): CalendarEventType = NonWorkingHours
        fun getIssue(): CalendarEventType = Issue
        fun getTodo(): CalendarEventType = Todo
        fun getRemoteWorkPeriods(): CalendarEventType = RemoteWorkPeriods

        // The names checked first are the types that have no CalendarEventKind, so they never
        // reach valueOf. "WorkingHours" maps to the NonWorkingHours type and "RemoteWork" maps to
        // RemoteWorkPeriods.
        fun byName(name: String): CalendarEventType? {
            when (name) {
                "BlogEvent" -> return getBlogEvent()
                "RemoteWork" -> return getRemoteWorkPeriods()
                "WorkingHours" -> return getNonWorkingHours()
                "Issue" -> return getIssue()
                "To-Do" -> return getTodo()
                "UnavailablePeriods" -> return getUnavailablePeriods()
            }

            // Any name that is neither one of the strings above nor a CalendarEventKind constant
            // name gives null, because valueOf throws and the catch turns that into null.
            val kind: CalendarEventKind? = try {
                CalendarEventKind.valueOf(name)
            } catch (e: Throwable) {
                null
            }
            return kind?.let { CalendarEventType(it) }
        }
    }
}
