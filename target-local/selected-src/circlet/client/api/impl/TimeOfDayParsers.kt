@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.date.TimeOfDay
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.unwrap

// Reading and writing TimeOfDay as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TimeOfDay.jsonify_TimeOfDay(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("hours", hours)
    __builder.put("minutes", minutes)
    seconds?.let { seconds -> __builder.put("seconds", seconds) }
}

suspend fun JsonElement.parse_TimeOfDay(context: CallContext): TimeOfDay =
    TimeOfDay(
        hours = asObject()["hours"]!!.asValue().intValue(),
        minutes = asObject()["minutes"]!!.asValue().intValue(),
        seconds = asObject()["seconds"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )
