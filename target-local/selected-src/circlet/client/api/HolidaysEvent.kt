package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * The public holidays of a member's calendar within the dates asked for.
 */
@ApiSerializable
data class HolidaysEvent(val profile: Ref<TD_MemberProfile>, val holidays: List<PublicHoliday>)
