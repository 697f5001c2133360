@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FTSQueryFilter
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing FTSQueryFilter as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun FTSQueryFilter.jsonify_FTSQueryFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("field", field)
    values.let { values -> __builder.putArray("values") { values.forEach { push(it) } } }
}

suspend fun JsonElement.parse_FTSQueryFilter(context: CallContext): FTSQueryFilter =
    FTSQueryFilter(
        field = asObject()["field"]!!.asValue().stringValue(),
        values = asObject()["values"]!!.parse_List_String(context)
    )
