package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How many contacts of the notification group [groupId] have notification settings that differ from the group's defaults.
 */
@ApiSerializable
data class ChatCustomNotificationContactCount(val groupId: String, val count: Int)
