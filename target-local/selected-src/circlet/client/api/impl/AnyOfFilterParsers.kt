@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.search.AnyOfFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing AnyOfFilter as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AnyOfFilter(context: CallContext): AnyOfFilter =
    AnyOfFilter(
        values = asObject()["values"]!!.parse_List_SearchFilterValue(context)
    )
