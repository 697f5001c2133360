/*
 * Each call of this extension returns a new PublicHolidaysProxy built with
 * PublicHolidaysApiDecorators.
 */
@file:JvmName("PublicHolidaysProxyKt")

package circlet.client.api.impl

import circlet.client.api.PublicHolidays
import circlet.platform.client.ApiService

fun ApiService.publicHolidays(): PublicHolidays = PublicHolidaysProxy(this, PublicHolidaysApiDecorators)
