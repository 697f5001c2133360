package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A file sent with a feedback: its name, content type and content as Base64. */
@ApiSerializable
data class FeedbackAttachment(val name: String, val contentType: String, val contentBase64: String)
