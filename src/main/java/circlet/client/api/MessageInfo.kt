package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MessageInfo(
    val id: String,
    val text: String,
    val time: Long,
    val author: CPrincipal,
    val attachments: String?,
    val inThirdPerson: Boolean?
)
