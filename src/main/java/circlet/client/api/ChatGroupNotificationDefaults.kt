/*
 * Group notification defaults act as their own setting value, and a separate wrapper class also
 * holds them as a setting.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * How a group of chats notifies: the level for new messages, the level to go back to when the group is unmuted (null
 * when there is none) and whether all threads are subscribed.
 */
@ApiSerializable
data class ChatGroupNotificationDefaults(
    val defaultLevel: ChatNotificationLevel,
    val restoreLevel: ChatNotificationLevel?,
    val subscribeToAllThreads: Boolean?
) : SettingGeneric<ChatGroupNotificationDefaults> {
    /**
     * Returns the object itself, so the defaults can be passed wherever a setting of them is
     * expected without wrapping them.
     */
    override val value: ChatGroupNotificationDefaults get() = this

    /**
     * Alias for defaultLevel.
     */
    val level: ChatNotificationLevel get() = defaultLevel
}

@ApiSerializable
data class ChatGroupNotificationDefaultsSetting(override val value: ChatGroupNotificationDefaults) : SettingGeneric<ChatGroupNotificationDefaults>
