package circlet.client.api.impl

import circlet.client.api.CalendarService
import circlet.platform.client.ApiService

/**
 * Returns a new proxy on each call that routes through CalendarServiceApiDecorators.
 */
fun ApiService.calendarService(): CalendarService = CalendarServiceProxy(this, CalendarServiceApiDecorators)
