package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime

/**
 * From [start] until [end]; a null end never comes.
 */
data class TimeInterval(val start: KotlinXDateTime, val end: KotlinXDateTime?)
