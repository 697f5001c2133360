package circlet.code.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewPendingMessageCounter(
    override val id: String,
    val projectId: String,
    val count: Int,
    override val archived: Boolean,
    override val temporaryId: String?,
    override val arenaId: String
) : ARecord
