package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's birthday within the dates asked for.
 */
@ApiSerializable
data class BirthdayEvent(val id: String, val profile: BirthdayEventProfile, val birthday: KotlinXDate)

@ApiSerializable
data class BirthdayEventProfile(val profile: Ref<TD_MemberProfile>)
