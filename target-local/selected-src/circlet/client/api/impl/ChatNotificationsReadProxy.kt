package circlet.client.api.impl

import circlet.client.api.ChatNotificationSchemeDTO
import circlet.client.api.ChatNotificationsRead
import circlet.client.api.M2
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonObjectWrapper

internal class ChatNotificationsReadProxy(val __service: ApiService, val __decorator: ApiDecorator) : ChatNotificationsRead {
    init {
        __service.registerVersion("ChatNotificationsRead", "2406d573b49a45f93ff948c70c837fe75c858321")
    }

    override suspend fun getScheme(): ChatNotificationSchemeDTO = __decorator.decorateApiCall {
        check(M2.Flags.ChatGroupNotifications, __service)
        __service.makeCallNotNull(
            "ChatNotificationsRead",
            "getScheme",
            JsonObjectWrapper(JsonNodeFactory(false).objectNode()),
            true
        ) { json, registry -> json.parse_ChatNotificationSchemeDTO(registry) }
    }
}
