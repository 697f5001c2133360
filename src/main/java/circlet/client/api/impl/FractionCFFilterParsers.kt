@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.type.FractionCFFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing FractionCFFilter as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FractionCFFilter(context: CallContext): FractionCFFilter =
    FractionCFFilter(
        values = asObject()["values"]!!.parse_List_FractionNullable(context)
    )
