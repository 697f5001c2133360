package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AttachmentInfo(
    val details: Attachment?
)
