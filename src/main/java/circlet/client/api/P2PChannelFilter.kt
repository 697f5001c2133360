package circlet.client.api

import circlet.platform.api.Ref

/** Messages of the direct chat with one member. */
class P2PChannelFilter(val user: Ref<TD_MemberProfile>) : FTSQueryFilter("p2pChannel", listOf(user.id))
