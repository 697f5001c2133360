package circlet.client.api

import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class VideoAttachment(
    val id: String,
    val name: String?,
    val width: Int?,
    val height: Int?,
    val sizeBytes: Long,
    @NotHttpApi
    val previewBytes: String? = null
) : MediaAttachment, LinkIdentity by VideoIdentity(id) {
    /**
     * Plain-text form used wherever the attachment is shown as text instead of media.
     */
    override fun asText(): String {
        return "🎥 Video"
    }
}
