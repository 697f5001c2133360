/*
 * Writes a ProductMetricsInput as a JSON object with a single "events" array.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.metrics.product.api.ProductMetricsInput
import runtime.json.JsonBuilderContext

// Reading and writing ProductMetricsInput as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ProductMetricsInput.jsonify_ProductMetricsInput(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Each event becomes one array element, written by jsonify_TelemetryEventInput with the same
    // registry. forEach keeps the events in their list order.
    events.let { events -> __builder.putArray("events") { events.forEach { item -> pushValue { value { item.jsonify_TelemetryEventInput(this, __registry) } } } } }
}
