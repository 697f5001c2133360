package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2ChannelContact(
    val defaultName: String,
    val key: String,
    val ext: M2ChannelContactInfo?
)

/** The contact's name as its kind gives it, else its default name. */
fun M2ChannelContact.contactName(context: ContactInfoContext): String = ext?.name(context) ?: defaultName
