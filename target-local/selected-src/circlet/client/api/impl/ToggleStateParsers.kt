@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ToggleState
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing ToggleState as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ToggleState.jsonify_ToggleState(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
    __builder.put("isEnabled", isEnabled)
}

suspend fun JsonElement.parse_List_ToggleState(context: CallContext): List<ToggleState> =
    asArray().map { it.parse_ToggleState(context) }

suspend fun JsonElement.parse_ToggleState(context: CallContext): ToggleState =
    ToggleState(
        key = asObject()["key"]!!.asValue().stringValue(),
        isEnabled = asObject()["isEnabled"]!!.asValue().boolValue()
    )
