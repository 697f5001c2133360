@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Type
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing HA_Type as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_HA_Type(context: CallContext): HA_Type =
    context.registry.deserialize(asObject(), context)
