package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A web notification as the events subscription sends it: its id and its event.
 */
@ApiSerializable
data class DTO_WebNotificationEvent(val id: String, val event: WebNotificationEvent)
