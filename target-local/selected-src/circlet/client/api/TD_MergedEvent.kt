package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member joining or leaving a team, location or role on a date.
 */
@ApiSerializable
data class TD_MergedEvent(val id: String, val profile: Ref<TD_MemberProfile>, val joined: Boolean, val date: KotlinXDate)
