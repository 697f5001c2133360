@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChatNotificationLevel
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing ChatNotificationLevel as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChatNotificationLevel(context: CallContext): ChatNotificationLevel =
    ChatNotificationLevel.valueOf(asValue().stringValue())
