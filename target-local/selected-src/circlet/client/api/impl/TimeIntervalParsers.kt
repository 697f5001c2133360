@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.date.TimeInterval
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing TimeInterval as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TimeInterval.jsonify_TimeInterval(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    since.let { since -> __builder.putValue("since") { value { since.jsonify_TimeOfDay(this, __registry) } } }
    till.let { till -> __builder.putValue("till") { value { till.jsonify_TimeOfDay(this, __registry) } } }
}

suspend fun JsonElement.parse_TimeInterval(context: CallContext): TimeInterval =
    TimeInterval(
        since = asObject()["since"]!!.parse_TimeOfDay(context),
        till = asObject()["till"]!!.parse_TimeOfDay(context)
    )
