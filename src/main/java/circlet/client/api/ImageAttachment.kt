/*
 * Describes an attached image by its stored id, with an optional name and size.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An image attached to a message; [id] names the stored image.
 */
@ApiSerializable
data class ImageAttachment(
    val id: String,
    val name: String?,
    val width: Int?,
    val height: Int?
) : MediaAttachment {
    /**
     * Always the same fixed label, whatever the image's name or size.
     */
    override fun asText(): String = "\uD83D\uDDBC Image"
}
