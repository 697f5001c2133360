package circlet.code.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewPendingMessage(
    override val id: String,
    val reviewId: String,
    val feedItemId: String,
    val feedItemCreated: KotlinXDateTime,
    val codeDiscussionId: String?,
    override val archived: Boolean,
    override val temporaryId: String?,
    override val arenaId: String
) : ARecord
