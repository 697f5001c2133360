/*
 * Api for a member's notification settings: per-channel preferences, settings per profile,
 * channel-type defaults, and custom contacts for each group that can be listed, counted and reset.
 */
package circlet.client.api

import circlet.platform.api.Api

interface NotificationSettings : Api {
    /**
     * Targets a channel by its ChannelType plus a target string; each setting parameter is
     * nullable.
     */
    suspend fun alterChannelPreferences(channelType: ChannelType, target: String, subscribed: Boolean?, push: Boolean?, email: Boolean?, filter: NotificationFilter?, ignoreSystemEvents: Boolean?)

    /**
     * Targets a channel by its id instead, and takes threadsSubscribed in place of
     * ignoreSystemEvents.
     */
    suspend fun alterChannelPreferences2(channelId: String, subscribed: Boolean?, push: Boolean?, email: Boolean?, filter: NotificationFilter?, threadsSubscribed: Boolean?)

    suspend fun alterSetting(profile: String, update: Setting)

    /**
     * Takes the channel type as a String, unlike the ChannelType objects the other calls take.
     */
    suspend fun notificationDefaults(channelType: String, context: NotificationDefaultsContext): ChannelSpecificDefaults

    suspend fun virtuallySubscribed(channelType: ChannelType, target: String): Boolean

    /**
     * The member's contacts of the notification group [groupId] whose notification settings differ from the group's defaults.
     */
    suspend fun customNotificationContacts(groupId: String): List<ChatCustomNotificationContact>

    /**
     * For each notification group, how many of the member's contacts have settings that differ from its defaults.
     */
    suspend fun countCustomNotificationContacts(): List<ChatCustomNotificationContactCount>

    /**
     * Puts the notification settings of the member's [contacts] of the group [groupId] back to the group's defaults.
     */
    suspend fun resetNotificationSettings(groupId: String, contacts: List<String>)
}
