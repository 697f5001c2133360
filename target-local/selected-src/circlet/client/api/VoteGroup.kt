package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Only variantName is required, so a group with no votes yet defaults to zero count, no own vote,
 * no listed users.
 */
@ApiSerializable
data class VoteGroup(
    val variantName: String,
    val count: Int = 0,
    val meVote: Boolean = false,
    val lastUsers: List<Ref<TD_MemberProfile>> = emptyList(),
    val owner: Ref<TD_MemberProfile>? = null
)
