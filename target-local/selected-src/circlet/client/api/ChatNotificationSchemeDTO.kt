package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * The chat notification groups the server offers, each with the profile settings that hold its choices.
 */
@ApiSerializable
@ApiFlagAnnotation(M2.Flags.ChatGroupNotifications::class)
class ChatNotificationSchemeDTO(val notificationGroupSchemes: List<ChatNotificationGroupSchemeDTO>)
