@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChatNotificationSchemeDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Reading and writing ChatNotificationSchemeDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChatNotificationSchemeDTO(context: CallContext): ChatNotificationSchemeDTO =
    ChatNotificationSchemeDTO(
        notificationGroupSchemes = asObject()["notificationGroupSchemes"]!!.asArray().map { it.parse_ChatNotificationGroupSchemeDTO(context) }
    )
