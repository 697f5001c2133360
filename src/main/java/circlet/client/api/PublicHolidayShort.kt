/*
 * The same data as PublicHoliday but without the id; holidaysShort returns these in batches.
 */
package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PublicHolidayShort(
    val calendar: String,
    val name: String,
    val date: KotlinXDate,
    val workingDay: Boolean,
    val halfDay: Boolean
)
