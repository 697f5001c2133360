package circlet.client.api

import circlet.platform.api.Api

interface NotificationSettings : Api {
    suspend fun alterChannelPreferences(channelType: ChannelType, target: String, subscribed: Boolean?, push: Boolean?, email: Boolean?, filter: NotificationFilter?, ignoreSystemEvents: Boolean?)

    suspend fun alterChannelPreferences2(channelId: String, subscribed: Boolean?, push: Boolean?, email: Boolean?, filter: NotificationFilter?, threadsSubscribed: Boolean?)

    suspend fun alterSetting(profile: String, update: Setting)

    suspend fun notificationDefaults(channelType: String, context: NotificationDefaultsContext): ChannelSpecificDefaults

    suspend fun virtuallySubscribed(channelType: ChannelType, target: String): Boolean
}
