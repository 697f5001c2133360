@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DocumentBodyInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing DocumentBodyInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_DocumentBodyInfo(context: CallContext): DocumentBodyInfo =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_DocumentBodyInfoNullable(context: CallContext): DocumentBodyInfo? =
    context.registry.tryDeserialize(asObject(), context)
