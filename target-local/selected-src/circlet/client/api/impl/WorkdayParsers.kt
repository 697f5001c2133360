@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Workday
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing Workday as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun Workday.jsonify_Workday(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("weekday", weekday)
    __builder.put("working", working)
    __builder.put("hours", hours)
    minutes?.let { minutes -> __builder.put("minutes", minutes) }
}

suspend fun JsonElement.parse_List_Workday(context: CallContext): List<Workday> =
    asArray().map { it.parse_Workday(context) }

suspend fun JsonElement.parse_Workday(context: CallContext): Workday =
    Workday(
        weekday = asObject()["weekday"]!!.asValue().stringValue(),
        working = asObject()["working"]!!.asValue().boolValue(),
        hours = asObject()["hours"]!!.asValue().intValue(),
        minutes = asObject()["minutes"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )
