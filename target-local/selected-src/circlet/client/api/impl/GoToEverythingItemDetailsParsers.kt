@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToEverythingItemDetails
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing GoToEverythingItemDetails as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GoToEverythingItemDetails(context: CallContext): GoToEverythingItemDetails =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_List_GoToEverythingItemDetails(context: CallContext): List<GoToEverythingItemDetails> =
    asArray().map { it.parse_GoToEverythingItemDetails(context) }
