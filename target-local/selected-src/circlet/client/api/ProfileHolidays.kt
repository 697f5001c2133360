package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProfileHolidays(val profile: Ref<TD_MemberProfile>, val holidays: List<Ref<PublicHolidayRecord>>)
