/*
 * Checks DateCalendarVM paging, display range, selection, content and taps, with Monday as the
 * first weekday. monthVm builds the month style with an unbounded range unless a range is given.
 * Each page carries its range and cells, and each cell has a title, selected and outOfRange flags,
 * and content. The tests move with showNextPage and showPreviousPage, jump with scrollToDate and
 * setSelectedDate, and read currentPage after each step.
 */
package circlet.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.Weekday
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.LocalDate
import runtime.utils.InfiniteRange
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class DateCalendarVMTest {
    private fun date(y: Int, m: Int, d: Int): KotlinXDate = KotlinXDateImpl(LocalDate(y, m, d))

    private fun monthVm(selected: KotlinXDate?, range: InfiniteRange<KotlinXDate> = InfiniteRange(), delegate: DateCalendarVM.Delegate? = null) =
        DateCalendarVM<String>(delegate, selected, range, { Weekday.MONDAY }, DateCalendarStyle.MonthHorizontal)

    @Test
    fun `month page shows six weeks from the week of the 1st and pages through months`() {
        val vm = monthVm(date(2024, 5, 15))
        val page = vm.currentPage.value
        assertEquals(date(2024, 5, 1)..date(2024, 5, 31), page.range)
        // 42 cells is six weeks of seven days, enough for any month whose first day falls late in
        // the week.
        assertEquals(42, page.items.size)
        // May 1st 2024 is a Wednesday: the page starts on Monday April 29th, which lies outside the month
        assertEquals(date(2024, 4, 29), page.items.first().date)
        assertEquals(DayOfWeek.MONDAY, (page.items.first().date as KotlinXDateImpl).date.dayOfWeek)
        // Cells before the 1st belong to the previous month, so they are outOfRange even though
        // the display range is unbounded.
        assertTrue(page.items.first().outOfRange)
        assertEquals("29", page.items.first().title)
        assertEquals(listOf(date(2024, 5, 15)), page.items.filter { it.selected }.map { it.date })
        assertEquals("1", page.items.single { it.date == date(2024, 5, 1) }.title)

        vm.showNextPage()
        assertEquals(date(2024, 6, 1)..date(2024, 6, 30), vm.currentPage.value.range)
        vm.showPreviousPage()
        vm.showPreviousPage()
        assertEquals(date(2024, 4, 1)..date(2024, 4, 30), vm.currentPage.value.range)
    }

    @Test
    fun `week style pages by seven days starting on the first day of week`() {
        val vm = DateCalendarVM<String>(null, date(2024, 5, 15), InfiniteRange(), { Weekday.MONDAY }, DateCalendarStyle.WeekHorizontal)
        // The selected day is a Wednesday, so its week page runs from the Monday two days before
        // to the Sunday after.
        assertEquals(date(2024, 5, 13)..date(2024, 5, 19), vm.currentPage.value.range)
        assertEquals(7, vm.currentPage.value.items.size)
        vm.showNextPage()
        assertEquals(date(2024, 5, 20)..date(2024, 5, 26), vm.currentPage.value.range)
        assertEquals(7, vm.weekdayLabels.value.size)
    }

    @Test
    fun `paging stops at the display range and dates outside it are ignored`() {
        val vm = monthVm(date(2024, 5, 15), InfiniteRange(date(2024, 5, 1), date(2024, 6, 10)))
        vm.showPreviousPage()
        // The display range starts on the 1st, so the month before lies outside it and paging back
        // leaves the page unchanged.
        assertEquals(date(2024, 5, 1)..date(2024, 5, 31), vm.currentPage.value.range)
        assertNull(vm.pageBefore(vm.currentPage.value))
        vm.showNextPage()
        assertEquals(date(2024, 6, 1)..date(2024, 6, 30), vm.currentPage.value.range)
        // The range ends before the 20th, so that cell is still drawn but flagged outOfRange.
        assertTrue(vm.currentPage.value.items.single { it.date == date(2024, 6, 20) }.outOfRange)
        assertNull(vm.pageAfter(vm.currentPage.value))

        // A date past the range end leaves the current page as it is, while a date inside the
        // range jumps to its month.
        vm.scrollToDate(date(2024, 9, 1))
        assertEquals(date(2024, 6, 1)..date(2024, 6, 30), vm.currentPage.value.range)
        vm.scrollToDate(date(2024, 5, 3))
        assertEquals(date(2024, 5, 1)..date(2024, 5, 31), vm.currentPage.value.range)
    }

    @Test
    fun `selection, content and taps`() {
        val tapped = mutableListOf<KotlinXDate>()
        val vm = monthVm(null, delegate = object : DateCalendarVM.Delegate {
            override fun calendarVMDidSelectDate(date: KotlinXDate) { tapped += date }
        })
        // With focusSelectedRange, the current page moves to the month of the new selection.
        vm.setSelectedDate(date(2023, 2, 14), focusSelectedRange = true)
        val page = vm.currentPage.value
        assertEquals(date(2023, 2, 1)..date(2023, 2, 28), page.range)
        assertEquals(listOf(date(2023, 2, 14)), page.items.filter { it.selected }.map { it.date })

        vm.contentItems = mapOf(date(2023, 2, 20) to "meeting")
        // Setting contentItems shows up on the current page at once, with no paging needed.
        assertEquals("meeting", vm.currentPage.value.items.single { it.date == date(2023, 2, 20) }.content)

        val item = vm.currentPage.value.items.first { it.date == date(2023, 2, 3) }
        // A tap reports the cell's date to the delegate, even though a different day is selected.
        vm.didTapItem(item, vm.currentPage.value)
        assertEquals(listOf(date(2023, 2, 3)), tapped)
    }
}
