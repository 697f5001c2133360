package circlet.client.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The periods, within the dates asked for, a member does not work.
 */
@ApiSerializable
data class NonWorkingDaysEvent(val profile: Ref<TD_MemberProfile>, val days: List<NonWorkingDays>)

@ApiSerializable
data class NonWorkingDays(val since: KotlinXDate, val till: KotlinXDate)
