package circlet.code.api

import circlet.client.api.Attachment
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewDescriptionRecord(
    override val id: String,
    val description: String?,
    val unfurls: List<Attachment>,
    override val temporaryId: String?,
    override val arenaId: String,
    override val archived: Boolean
) : ARecord
