package circlet.m2.contacts.type

import circlet.client.api.ChannelTypeP2P
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

/**
 * The contact key of the direct chat with a member: the channel type and the member's id.
 */
fun profileContactKey(profileId: String): String = "${ChannelTypeP2P().prefix()}:$profileId"

fun profileContactKey(profile: TD_MemberProfile): String = profileContactKey(profile.id)

fun profileContactKey(profile: Ref<TD_MemberProfile>): String = profileContactKey(profile.id)
