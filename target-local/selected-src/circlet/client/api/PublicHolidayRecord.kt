package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PublicHolidayRecord(
    override val id: String,
    override val archived: Boolean,
    val calendar: Ref<PublicHolidayCalendarRecord>,
    val name: String,
    val date: KotlinXDate,
    val workingDay: Boolean,
    val halfDay: Boolean,
    override val arenaId: String = PublicHolidayArena.prefix
) : ARecord
