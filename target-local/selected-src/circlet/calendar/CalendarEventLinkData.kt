package circlet.calendar

/**
 * Link text falls back to the URL itself when no text is given.
 */
data class CalendarEventLinkData(val url: String,
                                 val text: String = url,
                                 val openInNewTab: Boolean = true)
