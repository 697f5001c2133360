package circlet.common.calendar

internal suspend fun CalendarDailyEventsVm.refreshEvents(ids: Set<String?>) {
    // A null id refreshes once with null, ignoring the other ids.
    if (null in ids) {
        doRefreshEventList(null)
    } else {
        ids.forEach {
            doRefreshEventList(it)
        }
    }
}
