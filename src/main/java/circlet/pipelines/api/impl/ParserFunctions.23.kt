package circlet.pipelines.api.impl

import circlet.pipelines.api.ResourceValue
import circlet.pipelines.api.ServiceExecutionOverviewDTOBase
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

private suspend fun JsonElement.parse_List_Pair_String_String(context: CallContext): List<Pair<String, String>> {
    return this.asArray().map {
        it.parse_Pair_String_String(context)
    }
}

/**
 * Both keys are required, and a missing one fails at !!.
 */
private suspend fun JsonElement.parse_ResourceValue(context: CallContext): ResourceValue {
    return ResourceValue(this.asObject().get("displayValue")!!.asValue().stringValue(),
        this.asObject().get("default")!!.asValue().boolValue())
}

/**
 * Memory is read from the key "memoryMb". Every field except entryPoint is required, and a missing
 * key fails at !!. An absent entryPoint becomes null.
 */
suspend fun JsonElement.parse_ServiceExecutionOverviewDTOBase(context: CallContext) : ServiceExecutionOverviewDTOBase {
    // The "className" field picks the subtype, and only "Container" is handled. A missing field
    // takes the null branch, and any other name takes the else branch. Both throw
    // IllegalStateException.
    return when (this.asObject().get("className")?.asValue()?.stringValue()) {
        "Container" -> ServiceExecutionOverviewDTOBase.Container(
            image = this.asObject().get("image")!!.asValue().stringValue(),
            environment = this.asObject().get("environment")!!.parse_List_Pair_String_String(context),
            memory = this.asObject().get("memoryMb")!!.parse_ResourceValue(context),
            cpu = this.asObject().get("cpu")!!.parse_ResourceValue(context),
            args = this.asObject().get("args")!!.parse_List_String(context),
            entryPoint = this.asObject().get("entryPoint")?.asValue()?.stringValue()
        )
        null -> throw IllegalStateException("Class name is not found")
        else -> throw IllegalStateException("Class name is not recognized")
    }
}

/**
 * Uses the same key names that parse_ResourceValue reads.
 */
private fun ResourceValue.jsonify_ResourceValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.also {
        it.put("default", this.default)
        it.put("displayValue", this.displayValue)
    }
}

/**
 * A pair is written as an object with the keys "first" and "second".
 */
private fun Pair<String, String>.jsonify_Pair_String_String(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.also {
        it.put("first", this.first)
        it.put("second", this.second)
    }
}
