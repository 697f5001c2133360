@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.UserStatusIcon
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing UserStatusIcon as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_UserStatusIcon(context: CallContext): UserStatusIcon =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_UserStatusIconNullable(context: CallContext): UserStatusIcon? =
    context.registry.tryDeserialize(asObject(), context)
