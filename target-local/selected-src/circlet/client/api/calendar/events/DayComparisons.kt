package circlet.client.api.calendar.events

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.clientTimeZone
import circlet.platform.api.toDate
import circlet.platform.api.withZone

// A moment against a day of the calendar, both taken in the client's time zone (the zone the calendar shows).

fun KotlinXDateTime.isBefore(date: KotlinXDate): Boolean = withZone(clientTimeZone).toDate() < date

fun KotlinXDateTime.isAfter(date: KotlinXDate): Boolean = withZone(clientTimeZone).toDate() > date

fun KotlinXDateTime.isSameDay(other: KotlinXDateTime): Boolean = withZone(clientTimeZone).toDate() == other.withZone(clientTimeZone).toDate()
