@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ToggleableProjectFeaturePins
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ToggleableProjectFeaturePins as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ToggleableProjectFeaturePins.jsonify_ToggleableProjectFeaturePins(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("feature", feature.name)
    items.let { items -> __builder.putArray("items") { items.forEach { item -> pushValue { value { item.jsonify_ToggleState(this, __registry) } } } } }
}

suspend fun JsonElement.parse_ToggleableProjectFeaturePins(context: CallContext): ToggleableProjectFeaturePins =
    ToggleableProjectFeaturePins(
        feature = asObject()["feature"]!!.parse_ProjectFeature(context),
        items = asObject()["items"]!!.parse_List_ToggleState(context)
    )
