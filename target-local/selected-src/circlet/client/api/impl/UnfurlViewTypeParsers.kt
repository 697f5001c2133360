@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.UnfurlViewType
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing UnfurlViewType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_UnfurlViewType(context: CallContext): List<UnfurlViewType> =
    asArray().map { it.parse_UnfurlViewType(context) }

suspend fun JsonElement.parse_UnfurlViewType(context: CallContext): UnfurlViewType =
    UnfurlViewType.valueOf(asValue().stringValue())
