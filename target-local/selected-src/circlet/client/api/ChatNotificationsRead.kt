package circlet.client.api

import circlet.platform.api.Api
import platform.common.ApiFlagAnnotation

/**
 * Reads the chat notification scheme: the notification groups and their settings.
 */
interface ChatNotificationsRead : Api {
    @ApiFlagAnnotation(M2.Flags.ChatGroupNotifications::class)
    suspend fun getScheme(): ChatNotificationSchemeDTO
}
