package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputePoolChangedEvent
import circlet.pipelines.api.ComputePoolDTO
import circlet.pipelines.api.ComputePoolProjectConfigurationItemDTO
import circlet.platform.api.CallContext
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

suspend fun JsonElement.parse_ComputePoolChangedEvent(context: CallContext): ComputePoolChangedEvent {
    val className = this.asObject()["className"]?.asValue()?.stringValue
    // The "className" field picks the variant; a missing one and an unknown one both end in an
    // error rather than a default.
    when (className) {
        "NotAccessible" -> return ComputePoolChangedEvent.NotAccessible
        "Updated" -> {
            // An "Updated" event must carry "newValue"; without it the !! throws.
            val newValue = this.asObject()["newValue"]!!.parse_ComputePoolDTO(
                context
            )
            return ComputePoolChangedEvent.Updated(newValue)
        }

        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

suspend fun JsonElement.parse_List_ComputePoolDTO(context: CallContext): List<ComputePoolDTO> {
    return this.asArray().map {
        it.parse_ComputePoolDTO(
            context
        )
    }
}

private fun ComputePoolDTO.jsonify_ComputePoolDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("connectedByDefault", connectedByDefault)
    // Null optional fields are left out entirely, and "created" is written as epoch milliseconds.
    created?.let { `created` -> __builder.put("created", `created`.millis) }
    __builder.put("defaultPriority", defaultPriority)
    description?.let { `description` -> __builder.put("description", `description`) }
    id?.let { `id` -> __builder.put("id", `id`) }
    // "key" is always written; it stays an empty object when the key is null
    __builder.putValue("key") {
        value {
            key?.let { `key` -> `key`.jsonify_ComputePoolKey(this, __registry) }
        }
    }
    __builder.put("name", name)
    __builder.putArray("projects") {
        for (`it` in `projects`) {
            // Each project goes out only as its selector, not as a full object.
            push(`it`.selector())
        }
    }
    __builder.put("readOnly", readOnly)
    __builder.putValue("scope") {
        scope?.let { `scope` -> `scope`.jsonify_ComputePoolScope(this, __registry) }
    }
    __builder.put("system", system)
}

fun List<ComputePoolDTO>.jsonify_List_ComputePoolDTO(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.array {
        for (`it` in this@jsonify_List_ComputePoolDTO) {
            // Each pool is written as its own object inside the array, keeping list order.
            pushValue { value { `it`.jsonify_ComputePoolDTO(this, __registry) } }
        }
    }
}

/**
 * All three fields are required; a missing one throws at its !! instead of taking a default.
 */
private suspend fun JsonElement.parse_ComputePoolProjectConfigurationItemDTO(context: CallContext): ComputePoolProjectConfigurationItemDTO {
    return ComputePoolProjectConfigurationItemDTO(
        computePoolKey = this.asObject()["computePoolKey"]!!.parse_ComputePoolKey(
            context
        ),
        connected = this.asObject()["connected"]!!.asValue().boolValue,
        priority = this.asObject()["priority"]!!.asValue().intValue
    )
}
