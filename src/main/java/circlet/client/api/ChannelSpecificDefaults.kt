/*
 * Serializable per-channel notification defaults. The companion default leaves subscribed and
 * threadsSubscribed null, filters to mentions, keeps push on and sends no e-mail.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ChannelSpecificDefaults(
    val subscribed: Boolean?,
    val filter: NotificationFilter,
    val push: Boolean,
    val email: M2EmailNotificationType,
    val threadsSubscribed: Boolean?
) {
    companion object {
        /** What a channel gets when the server has given no defaults for it. */
        val default = ChannelSpecificDefaults(null, NotificationFilter.MENTIONS, true, M2EmailNotificationType.NONE, null)
    }
}
