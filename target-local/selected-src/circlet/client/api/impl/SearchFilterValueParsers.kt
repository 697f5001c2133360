@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.search.SearchFilterValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing SearchFilterValue as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_SearchFilterValue(context: CallContext): List<SearchFilterValue> =
    asArray().map { it.parse_SearchFilterValue(context) }

suspend fun JsonElement.parse_SearchFilterValue(context: CallContext): SearchFilterValue =
    context.registry.deserialize(asObject(), context)
