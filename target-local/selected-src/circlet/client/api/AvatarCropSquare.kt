package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The square of a picture shown as an avatar, in the picture's pixels.
 */
@ApiSerializable
data class AvatarCropSquare(val x: Int, val y: Int, val length: Int)
