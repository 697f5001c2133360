@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.UnfurlDetails
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing UnfurlDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_UnfurlDetailsNullable(context: CallContext): UnfurlDetails? =
    context.registry.tryDeserialize(asObject(), context)
