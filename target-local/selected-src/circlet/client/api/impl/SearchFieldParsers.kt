@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.search.SearchField
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing SearchField as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_SearchField(context: CallContext): List<SearchField> =
    asArray().map { it.parse_SearchField(context) }

suspend fun JsonElement.parse_SearchField(context: CallContext): SearchField =
    context.registry.deserialize(asObject(), context)
