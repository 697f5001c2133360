package circlet.code.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewCommits(
    override val id: String,
    val commits: List<ReviewCommit>,
    override val temporaryId: String?,
    override val arenaId: String,
    override val archived: Boolean
) : ARecord
