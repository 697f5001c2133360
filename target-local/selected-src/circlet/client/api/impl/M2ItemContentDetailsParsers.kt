@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.M2ItemContentDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing M2ItemContentDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_M2ItemContentDetailsNullable(context: CallContext): M2ItemContentDetails? =
    context.registry.tryDeserialize(asObject(), context)
