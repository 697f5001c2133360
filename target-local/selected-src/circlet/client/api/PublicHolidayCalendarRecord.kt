package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PublicHolidayCalendarRecord(
    override val id: String,
    override val archived: Boolean,
    val name: String,
    val description: String?,
    val externalId: String?,
    val holidaysCount: Int,
    val location: Ref<TD_Location>,
    override val arenaId: String
) : ARecord
