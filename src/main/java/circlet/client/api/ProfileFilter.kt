package circlet.client.api

import circlet.platform.api.Ref

/** Hits of one member (the messages they wrote). */
class ProfileFilter(val profile: Ref<TD_MemberProfile>) : FTSQueryFilter("profile", listOf(profile.id))
