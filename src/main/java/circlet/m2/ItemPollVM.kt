/*
 * Snapshot of one poll, with flags derived from its fields for expiry, vote totals, ownership and
 * what the current member may still do. The time-based flags compare with now on every read, so
 * one instance can answer differently over time.
 */
package circlet.m2

import circlet.client.api.TD_MemberProfile
import circlet.client.api.VoteGroup
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.isAfter
import circlet.platform.api.isBefore
import circlet.platform.api.now

data class ItemPollVM(
        val me: Ref<TD_MemberProfile>,
        val id: String,
        val owner: Ref<TD_MemberProfile>?,
        val question: String,
        val meVote: Boolean,
        val countPeople: Int,
        val anonymous: Boolean,
        val closed: Boolean,
        val extendable: Boolean,
        val multiChoice: Boolean,
        @Deprecated("Never use it, use expiration date")
        val ended: Boolean,
        val expirationTime: KDateTime?,
        val votes: List<VoteGroup>
) {
    val expired: Boolean
        get() = expirationTime?.isBefore(now) ?: false

    val countVotes: Int get() {
        return votes.sumBy { it.count }
    }

    /**
     * Example: meVote true with multiChoice false gives false at any time; a null expirationTime
     * never blocks voting.
     */
    val canVoteMore: Boolean
        get() = (!meVote || multiChoice) && (expirationTime == null || expirationTime.isAfter(now))

    val meOwner: Boolean
        get() = owner == me

    val canBeExtendedByMe: Boolean
        get() = extendable && votes.none { it.owner == me } && canVoteMore
}
