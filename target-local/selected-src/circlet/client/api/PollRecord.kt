package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PollRecord(
    override val arenaId: String,
    override val id: String,
    val owner: Ref<TD_MemberProfile>,
    val question: String,
    val anonymous: Boolean,
    val countPeople: Int,
    val meVote: Boolean,
    val closed: Boolean,
    val extendable: Boolean,
    val multiChoice: Boolean,
    override val archived: Boolean,
    val expirationTime: KotlinXDateTime?,
    val votes: List<VoteGroup>,
    override val temporaryId: String?
) : ARecord
