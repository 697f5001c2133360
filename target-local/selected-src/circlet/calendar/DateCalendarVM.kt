package circlet.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Weekday
import circlet.platform.api.endOfWeek
import circlet.platform.api.endOfMonth
import circlet.platform.api.minusDays
import circlet.platform.api.minusMonths
import circlet.platform.api.plusDays
import circlet.platform.api.plusMonths
import circlet.platform.api.startOfMonth
import circlet.platform.api.startOfWeek
import circlet.platform.api.numberOfDaysInMonth
import circlet.platform.api.dayOfMonth
import circlet.platform.api.today
import circlet.platform.api.weekday
import circlet.platform.api.weekdayToICal
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.utils.InfiniteRange

open class DateCalendarVM<ItemContent>(
    private var delegate: Delegate?,
    private var selectedDate: KotlinXDate? = null,
    private var datesDisplayRange: InfiniteRange<KotlinXDate> = InfiniteRange(),
    private val firstDayOfWeek: () -> Weekday,
    override val style: DateCalendarStyle
) : DateCalendarVmInputs<ItemContent>, DateCalendarVmOutputs<ItemContent> {
    companion object {
        /**
         * Six rows are enough for any month, even one starting on the last weekday column.
         */
        const val numberOfLinesForMonth = 6
    }

    final override val currentPage: MutableProperty<DateCalendarPage<ItemContent>>
    override val weekdayLabels: MutableProperty<List<String>> = mutableProperty(listOf<String>())

    val fullRange: InfiniteRange<KotlinXDate>
        get() {
            return datesDisplayRange
        }

    var contentItems: Map<KotlinXDate, ItemContent> = mapOf()
        set(value) {
            field = value
            // Replacing content rebuilds the current page in place.
            reloadData()
        }

    interface Delegate {
        fun calendarVMDidSelectDate(date: KotlinXDate)
    }

    private val pagesCache = mutableMapOf<KotlinXDate, DateCalendarPage<ItemContent>>()

    init {

        updateWeekdaysIfNeeded()

        // if initial date included in range use it, otherwise use start of range for initial date
        val initialRange = pageRangeWithBaseDate(getInitialDate())
        // Weekday labels are set before the first page is built.
        this.currentPage = mutableProperty(pageForRange(initialRange, true))
    }

    fun setSelectedDate(newSelectedDate: KotlinXDate?, focusSelectedRange: Boolean = false) {
        var range = currentPage.value.range

        // The cache only goes stale when the selection actually changes; the same date keeps
        // cached pages.
        if (selectedDate != newSelectedDate) {
            pagesCache.clear()
            selectedDate = newSelectedDate
        }

        if (focusSelectedRange && newSelectedDate != null) {
            range = pageRangeWithBaseDate(newSelectedDate)
        }
        currentPage.value = pageForRange(range, true)
    }

    fun scrollToDate(date: KotlinXDate) {
        // Dates outside the display range are ignored, leaving the current page unchanged.
        if (!datesDisplayRange.contains(date)) {
            return
        }

        val range = pageRangeWithBaseDate(date)
        if (range != currentPage.value.range) {
            currentPage.value = pageForRange(range, true)
        }
    }

    fun reloadData(
        newDisplayRange: InfiniteRange<KotlinXDate> = datesDisplayRange,
        newSelectedDate: KotlinXDate? = selectedDate
    ) {
        pagesCache.clear()

        val range = when {
            // A changed selection takes priority and recentres on it; clearing the selection
            // recentres on today.
            newSelectedDate != selectedDate ->
                pageRangeWithBaseDate(newSelectedDate ?: today)
            // Otherwise keep the visible page if it still overlaps the new display range, else
            // jump to the selected date or today.
            newDisplayRange.intersects(currentPage.value.range) ->
                currentPage.value.range
            else ->
                pageRangeWithBaseDate(newSelectedDate ?: today)
        }
        this.selectedDate = newSelectedDate
        this.datesDisplayRange = newDisplayRange
        val page = pageForRange(range, true)
        // Pages are data classes, so an equal page would not notify; forceNotify still tells
        // observers about the reload.
        if (currentPage.value != page) {
            currentPage.value = page
        } else {
            currentPage.forceNotify()
        }
    }


    override fun showNextPage() {
        pageAfter(currentPage.value)?.let {
            currentPage.value = it
        }
    }

    override fun showPreviousPage() {
        pageBefore(currentPage.value)?.let {
            currentPage.value = it
        }
    }

    override fun didTapItem(item: DateCalendarItem<ItemContent>, onPage: DateCalendarPage<ItemContent>) {
        delegate?.calendarVMDidSelectDate(item.date)
    }

    override fun showPage(page: DateCalendarPage<ItemContent>) {
        currentPage.value = page
    }

    override fun pageAfter(page: DateCalendarPage<ItemContent>): DateCalendarPage<ItemContent>? {
        val nextPage = nextPageRange(page)
        // Returns null when the next page lies wholly outside the display range, so paging stops
        // at its edges.
        return if (datesDisplayRange.intersects(nextPage)) pageForRange(nextPage, true) else null
    }

    override fun pageBefore(page: DateCalendarPage<ItemContent>): DateCalendarPage<ItemContent>? {
        val previousPage = previousPageRange(page)
        return if (datesDisplayRange.intersects(previousPage)) pageForRange(previousPage, true) else null
    }

    private fun getInitialDate(): KotlinXDate {
        // if initial date included in range use it, otherwise use start of range for initial date
        return if (selectedDate != null) {
            selectedDate!!
        } else if (datesDisplayRange.contains(today)) {
            today
        } else {
            // An unbounded start falls back to today.
            datesDisplayRange.start ?: today
        }
    }

    private fun reloadData() {
        pagesCache.clear()
        // Keeps the current page range and rebuilds without the cache so new content items appear.
        currentPage.value = pageForRange(currentPage.value.range, false)

    }

    private fun pageRangeWithBaseDate(date: KotlinXDate): ClosedRange<KotlinXDate> {
        when (style) {
            DateCalendarStyle.WeekHorizontal ->
                return date.startOfWeek(firstDayOfWeek())..date.endOfWeek(
                    firstDayOfWeek()
                )

            DateCalendarStyle.MonthHorizontal ->
                return date.startOfMonth..date.endOfMonth
        }
    }

    private fun nextPageRange(page: DateCalendarPage<ItemContent>): ClosedRange<KotlinXDate> {
        when (style) {
            DateCalendarStyle.WeekHorizontal ->
                return pageRangeWithBaseDate(
                    page.range.start.plusDays(Weekday.values().count())
                )
            DateCalendarStyle.MonthHorizontal ->
                return pageRangeWithBaseDate(page.range.start.plusMonths(1))
        }
    }

    private fun previousPageRange(page: DateCalendarPage<ItemContent>): ClosedRange<KotlinXDate> {
        when (style) {
            DateCalendarStyle.WeekHorizontal ->
                return pageRangeWithBaseDate(
                    page.range.start.minusDays(Weekday.values().count())
                )
            DateCalendarStyle.MonthHorizontal ->
                return pageRangeWithBaseDate(page.range.start.minusMonths(1))
        }
    }

    private fun updateWeekdaysIfNeeded() {
        weekdayLabels.value = Weekday.values().indices.map {
            // Rotates weekdays so labels begin at the configured first day; the modulo wraps past
            // the last weekday back to index zero.
            weekdayToICal(((it + firstDayOfWeek().orderNumber) % Weekday.values().count()).weekday())
        }
    }

    private fun pageForRange(
        range: ClosedRange<KotlinXDate>,
        useCache: Boolean
    ): DateCalendarPage<ItemContent> {
        if (useCache) {
            // Pages are cached by their start date only, so any change to selection, content or
            // display range must clear the cache first.
            val cachedPage = pagesCache[range.start]
            if (cachedPage != null) {
                return cachedPage
            }
        }
        val length = when (style) {
            DateCalendarStyle.WeekHorizontal -> {
                Weekday.values().count()
            }
            DateCalendarStyle.MonthHorizontal -> {
                Weekday.values().count() * numberOfLinesForMonth
            }
        }
        val page = makePageForRange(range, contentItems, today, length, datesDisplayRange)
        pagesCache[range.start] = page
        return page
    }

    private fun makePageForRange(
        pageRange: ClosedRange<KotlinXDate>,
        contentItems: Map<KotlinXDate, ItemContent>,
        today: KotlinXDate,
        itemsCount: Int,
        calendarRange: InfiniteRange<KotlinXDate>
    ): DateCalendarPage<ItemContent> {
        // Cells start at the week start, not the range start; for a month beginning midweek the
        // first cells belong to the previous month.
        var currentDate = pageRange.start.startOfWeek(firstDayOfWeek())
        val items = ArrayList<DateCalendarItem<ItemContent>>(Weekday.values().count())
        var dayNumber = currentDate.dayOfMonth
        var totalDaysCount = currentDate.numberOfDaysInMonth
        // Month pages always hold 42 cells starting from the week containing the 1st, so leading
        // and trailing days of neighbouring months are included and marked outOfRange.
        repeat(itemsCount) {
            items.add(
                DateCalendarItem(
                    date = currentDate,
                    title = "$dayNumber",
                    current = currentDate == today,
                    selected = currentDate == selectedDate,
                    outOfRange = !(calendarRange.contains(currentDate) && pageRange.contains(currentDate)),
                    content = contentItems[currentDate]
                )
            )
            currentDate = currentDate.plusDays(1)
            // Day titles are counted rather than read from each date; the counter wraps to 1 after
            // the month's last day and reloads that month's length.
            if (dayNumber < totalDaysCount) {
                dayNumber += 1
            } else {
                dayNumber = 1
                totalDaysCount = currentDate.numberOfDaysInMonth
            }
        }
        return DateCalendarPage(pageRange, items)
    }
}
