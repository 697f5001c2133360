@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.WeekDayTimeInterval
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

// Reading and writing WeekDayTimeInterval as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun WeekDayTimeInterval.jsonify_WeekDayTimeInterval(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("day", day)
    __builder.put("checked", checked)
    interval.let { interval -> __builder.putValue("interval") { value { interval.jsonify_TimeInterval(this, __registry) } } }
}

suspend fun JsonElement.parse_List_WeekDayTimeInterval(context: CallContext): List<WeekDayTimeInterval> =
    asArray().map { it.parse_WeekDayTimeInterval(context) }

suspend fun JsonElement.parse_WeekDayTimeInterval(context: CallContext): WeekDayTimeInterval =
    WeekDayTimeInterval(
        day = asObject()["day"]!!.asValue().intValue(),
        checked = asObject()["checked"]!!.asValue().boolValue(),
        interval = asObject()["interval"]!!.parse_TimeInterval(context)
    )
