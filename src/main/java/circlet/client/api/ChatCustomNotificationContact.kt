package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A contact whose notification settings differ from its notification group's defaults.
 */
@ApiSerializable
data class ChatCustomNotificationContact(val contact: Ref<ChatContactRecord>)
