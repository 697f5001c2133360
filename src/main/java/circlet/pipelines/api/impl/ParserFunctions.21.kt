package circlet.pipelines.api.impl

import circlet.pipelines.types.StepWorkersCompatibilityDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.reactive.Maybe

private suspend fun JsonElement.parse_StepWorkersCompatibilityDTO(context: CallContext) : StepWorkersCompatibilityDTO {
    // All three keys are required; a missing one throws NullPointerException from the !! rather
    // than defaulting.
    return StepWorkersCompatibilityDTO(stepExecutionId = get("stepExecutionId")!!.asValue().stringValue, stepMetaBaseDTO = get("stepMetaBaseDTO")!!.parse_StepMetaBaseDTO(context), workerCompatibilityDTO = get("workerCompatibilityDTO")!!.parse_List_WorkerCompatibilityDTO(context))
}

private suspend fun JsonElement.parse_List_StepWorkersCompatibilityDTO(context: CallContext): List<StepWorkersCompatibilityDTO> = asArray().map { it.parse_StepWorkersCompatibilityDTO(context) }

/**
 * Maybe is read from an object whose "className" is "Just" or "None"; only "Just" reads "value",
 * which must be an array.
 */
suspend fun JsonElement.parse_Maybe_List_StepWorkersCompatibilityDTO(context: CallContext): Maybe<List<StepWorkersCompatibilityDTO>> =
    when (get("className")?.asValue()?.stringValue) {
        "Just" -> Maybe.Just<List<StepWorkersCompatibilityDTO>>(get("value")!!.parse_List_StepWorkersCompatibilityDTO(context))
        "None" -> Maybe.None
        // A missing discriminator and an unknown one both throw, so malformed input never yields
        // None.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }

private fun StepWorkersCompatibilityDTO.jsonify_StepWorkersCompatibilityDTO(builder : JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("stepExecutionId", stepExecutionId)
    builder.putContext("stepMetaBaseDTO").let {
        val objNode = it.factory.objectNode()
        val objBuilder = JsonBuilderContext(objNode, it.factory, it.mapper)
        // When stepMetaBaseDTO is null, an empty object is still written under the key, not JSON
        // null.
        stepMetaBaseDTO?.jsonify_StepMetaBaseDTO(objBuilder, registry)
        it.nodeSetter(objNode)
    }
    // The array is attached before filling, so an empty list is written as [].
    builder.__factory.arrayNode().let {
        builder.__node["workerCompatibilityDTO"] = it
        val arrayBuilder = JsonArrayBuilderContext(it, builder.__factory, builder.__mapper)
        for (item in workerCompatibilityDTO) {
            arrayBuilder.pushContext().let { elementContext ->
                val objNode = elementContext.factory.objectNode()
                val elementCtx = JsonBuilderContext(objNode, elementContext.factory, elementContext.mapper)
                item.jsonify_WorkerCompatibilityDTO(elementCtx, registry)
                elementContext.nodeSetter(objNode)
            }
        }
    }
}
