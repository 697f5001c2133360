package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * Schema of one chat notification group. The nullable fields may be absent, and
 * notifyAboutThreadsSetting is only exposed when the v2023_2 flag is on.
 */
@ApiSerializable
@ApiFlagAnnotation(M2.Flags.ChatGroupNotifications::class)
class ChatNotificationGroupSchemeDTO(
    val groupId: String,
    val groupName: String,
    val defaultGroup: Boolean,
    val supportsPerContactSettings: Boolean,
    val supportsPerContactEmailSettings: Boolean?,
    val supportsSubscribeToAllThreads: Boolean,
    val personalContact: Boolean,
    val supportsDeletion: Boolean,
    val notificationLevelSetting: String,
    @property:ApiFlagAnnotation(CommonFlags.v2023_2::class)
    val notifyAboutThreadsSetting: String?,
    val enableEmailNotificationSetting: String?,
    val matchingChannelTypes: List<String>,
    val alwaysSubscribedChannelTypes: List<String>,
    val hidden: Boolean?
)
