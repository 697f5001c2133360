package circlet.client.api.impl

import circlet.client.api.ChatNotificationsRead
import circlet.platform.client.ApiService

fun ApiService.chatNotificationsRead(): ChatNotificationsRead = ChatNotificationsReadProxy(this, ChatNotificationsReadApiDecorators)
