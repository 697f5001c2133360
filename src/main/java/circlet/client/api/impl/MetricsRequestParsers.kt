/*
 * Writes a MetricsRequest into a JSON builder as a single "metrics" array.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.metrics.api.MetricsRequest
import runtime.json.JsonBuilderContext

// Reading and writing MetricsRequest as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun MetricsRequest.jsonify_MetricsRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The array is always written, so an empty metrics list gives "metrics": []. Each pair goes
    // into its own value slot through jsonify_Pair_String_Long.
    metrics.let { metrics -> __builder.putArray("metrics") { metrics.forEach { item -> pushValue { value { item.jsonify_Pair_String_Long(this, __registry) } } } } }
}
