package circlet.code.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewUnboundDiscussionCounter(
    override val id: String,
    val discussion: DiscussionCounter,
    val discussionId: String?,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
