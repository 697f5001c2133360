package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The message and channel notification defaults are asked for.
 */
@ApiSerializable
data class NotificationDefaultsContext(val messageId: String?, val channelId: String?)
