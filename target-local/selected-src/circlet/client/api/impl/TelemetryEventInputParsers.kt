@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.metrics.api.TelemetryEventInput
import runtime.json.JsonBuilderContext

// Reading and writing TelemetryEventInput as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TelemetryEventInput.jsonify_TelemetryEventInput(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    props.let { props -> __builder.putArray("props") { props.forEach { item -> pushValue { value { item.jsonify_Pair_String_String(this, __registry) } } } } }
}
