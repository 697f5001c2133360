@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.UserPresenceUpdate
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing UserPresenceUpdate as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_UserPresenceUpdate(context: CallContext): UserPresenceUpdate =
    context.registry.deserialize(asObject(), context)
