package circlet.code.api

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewDiscussionRecord(
    override val id: String,
    val review: Ref<CodeReviewRecord>,
    val created: KDateTime,
    val channel: Ref<M2ChannelRecord>?,
    val resolved: Boolean?,
    override val temporaryId: String?,
    override val arenaId: String,
    override val archived: Boolean
) : ARecord
