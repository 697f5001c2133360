@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import platform.common.ApiFlags
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing ApiFlags as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ApiFlags(context: CallContext): ApiFlags =
    context.registry.deserialize(asObject(), context)
