package circlet.calendar

/**
 * What the calendar view tells its view model.
 */
interface DateCalendarVmInputs<ItemContent> {
    fun showNextPage()
    fun showPreviousPage()
    fun didTapItem(item: DateCalendarItem<ItemContent>, onPage: DateCalendarPage<ItemContent>)
    fun showPage(page: DateCalendarPage<ItemContent>)
}
