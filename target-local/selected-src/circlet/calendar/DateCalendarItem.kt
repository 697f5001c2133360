package circlet.calendar

import circlet.platform.api.KotlinXDate

/**
 * One day cell; outOfRange is set for days outside the page or display range.
 */
data class DateCalendarItem<ItemContent>(
    val date: KotlinXDate,
    val title: String,
    val current: Boolean,
    val selected: Boolean,
    val outOfRange: Boolean,
    val content: ItemContent? = null
)
