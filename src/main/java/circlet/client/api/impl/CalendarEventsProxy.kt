package circlet.client.api.impl

import circlet.client.api.CalendarEvents
import circlet.platform.client.ApiService

/**
 * Returns a new proxy on each call that routes through CalendarEventsApiDecorators.
 */
fun ApiService.calendarEvents(): CalendarEvents = CalendarEventsProxy(this, CalendarEventsApiDecorators)
