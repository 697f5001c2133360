package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ImageAttachmentMeta(
    val width: Int,
    val height: Int
)
