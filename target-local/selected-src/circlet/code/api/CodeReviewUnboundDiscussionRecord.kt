package circlet.code.api

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewUnboundDiscussionRecord(
    override val id: String,
    val review: Ref<CodeReviewRecord>,
    val item: Ref<ChannelItemRecord>,
    val resolved: Boolean?,
    val pending: Boolean,
    override val temporaryId: String?,
    override val arenaId: String,
    override val archived: Boolean
) : ARecord
