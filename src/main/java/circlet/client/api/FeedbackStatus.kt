package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** The server's answer to a feedback: whether it was taken, and its message when it was not. */
@ApiSerializable
data class FeedbackStatus(val success: Boolean, val message: String? = null)
