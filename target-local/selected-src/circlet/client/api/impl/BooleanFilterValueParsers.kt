@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.search.BooleanFilterValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

// Reading and writing BooleanFilterValue as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_BooleanFilterValue(context: CallContext): BooleanFilterValue =
    BooleanFilterValue(
        value = asObject()["value"]!!.asValue().boolValue()
    )
