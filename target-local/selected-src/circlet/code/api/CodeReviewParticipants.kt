package circlet.code.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewParticipants(
    override val id: String,
    val projectId: String,
    val participants: List<CodeReviewParticipant>?,
    val reviewers: List<Ref<CodeReviewParticipantRecord>>,
    val authors: List<Ref<CodeReviewParticipantRecord>>,
    val watchers: List<Ref<CodeReviewParticipantRecord>>,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
