package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.daysBetween
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.today

@ApiSerializable
data class TD_MemberLocation(
    val id: String,
    val member: Ref<TD_MemberProfile>,
    val location: Ref<TD_Location>,
    val since: KotlinXDate?,
    val till: KotlinXDate?,
    val previousLocation: Ref<TD_MemberLocation>?,
    val archived: Boolean
)

/**
 * Whether the member is at this location on [day]: not archived, started on or before it and not
 * ended before it.
 */
fun TD_MemberLocation.active(day: KotlinXDate = today): Boolean =
    !archived && (since == null || daysBetween(since, day) >= 0) && (till == null || daysBetween(day, till) >= 0)
