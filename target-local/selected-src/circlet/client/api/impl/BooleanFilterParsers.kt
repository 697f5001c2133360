@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.search.BooleanFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing BooleanFilter as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_BooleanFilter(context: CallContext): BooleanFilter =
    BooleanFilter(
        value = asObject()["value"]!!.parse_BooleanFilterValue(context)
    )
