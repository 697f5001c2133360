package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecParameterDTO
import circlet.pipelines.api.ExecParameterDTO.GraphExecParameterDTO
import circlet.pipelines.api.ExecParameterDTO.GraphExecProjectParameterDTO
import circlet.pipelines.api.ExecParameterDTO.GraphExecProjectSecretDTO
import circlet.pipelines.api.ExecParameterDTO.GraphExecProvidedParameterDTO
import circlet.pipelines.api.ExecParameterDTO.GraphExecSecretDTO
import circlet.pipelines.api.JobExecutionDeclaredParameter
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

/**
 * Keeps array order, and an empty array gives an empty list.
 */
public suspend fun JsonElement.parse_List_ExecParameterDTO(context: CallContext): List<ExecParameterDTO> =
    asArray().map {
        it.parse_ExecParameterDTO(context)
    }


private fun ExecParameterDTO.jsonify_ExecParameterDTO(
    builderContext: JsonBuilderContext,
    registry: ExtendableSerializationRegistry
) {
    // The parser matches on this simple class name, so renaming a subclass makes JSON already
    // written by this code unreadable. simpleName is null for anonymous classes, and then the !!
    // throws.
    builderContext.put("className", this::class.simpleName!!)
    when (this) {
        is GraphExecParameterDTO -> {
            defaultValueOverridden.let { builderContext.put("defaultValueOverridden", it) }
            // A null initialValue or newValue is left out instead of written as null. The parser
            // reads an absent field back as null, so a round trip keeps it.
            initialValue?.let { builderContext.put("initialValue", it) }
            key.let { builderContext.put("key", it) }
            newValue?.let { builderContext.put("newValue", it) }
        }
        is GraphExecProjectParameterDTO -> {
            key.let { builderContext.put("key", it) }
            value.let { builderContext.put("value", it) }
        }
        is GraphExecProjectSecretDTO -> {
            key.let { builderContext.put("key", it) }
        }
        is GraphExecProvidedParameterDTO -> {
            key.let { builderContext.put("key", it) }
            value.let { builderContext.put("value", it) }
        }
        is GraphExecSecretDTO -> {
            defaultValueOverridden.let { builderContext.put("defaultValueOverridden", it) }
            key.let { builderContext.put("key", it) }
        }
    }
}

public fun List<ExecParameterDTO>.jsonify_List_ExecParameterDTO(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        array {
            for (element in this@jsonify_List_ExecParameterDTO) {
                pushValue {
                    value {
                        // Each element becomes its own object carrying className plus that
                        // subclass's fields.
                        element.jsonify_ExecParameterDTO(this, __registry)
                    }
                }
            }
        }
    }
}

private suspend fun JsonElement.parse_List_JobExecutionDeclaredParameter(context: CallContext): List<JobExecutionDeclaredParameter> =
    asArray().map {
        it.parse_JobExecutionDeclaredParameter(context)
    }


private suspend fun JsonElement.parse_JobExecutionDeclaredParameter(context: CallContext): JobExecutionDeclaredParameter {
    // Only "Secret" and "Text" are accepted here. referenceValue and value may be absent and then
    // become null.
    val className = asObject().get("className")?.asValue()?.stringValue() ?: throw IllegalStateException("Class name is not found")
    return when (className) {
        "Secret" -> JobExecutionDeclaredParameter.Secret(asObject().get("key")!!.asValue().stringValue(), asObject().get("referenceValue")?.asValue()?.stringValue(), asObject().get("defaultValueOverridden")!!.asValue().boolValue())
        "Text" -> JobExecutionDeclaredParameter.Text(asObject().get("key")!!.asValue().stringValue(), asObject().get("value")?.asValue()?.stringValue(), asObject().get("defaultValueOverridden")!!.asValue().boolValue())
        else -> throw IllegalStateException("Class name is not recognized")
    }
}


/**
 * Builds the subclass named by the "className" field. The accepted names must stay in step with
 * the names jsonify_ExecParameterDTO writes.
 */
private suspend fun JsonElement.parse_ExecParameterDTO(context: CallContext): ExecParameterDTO {
    // A missing className and an unknown className both throw IllegalStateException. A missing
    // required field (key, value, defaultValueOverridden) throws at its !! instead, so one bad
    // element fails the whole list.
    val className = asObject().get("className")?.asValue()?.stringValue() ?: throw IllegalStateException("Class name is not found")
    return when (className) {
        "GraphExecParameterDTO" -> GraphExecParameterDTO(asObject().get("key")!!.asValue().stringValue(), asObject().get("initialValue")?.asValue()?.stringValue(), asObject().get("newValue")?.asValue()?.stringValue(), asObject().get("defaultValueOverridden")!!.asValue().boolValue())
        "GraphExecProjectParameterDTO" -> GraphExecProjectParameterDTO(asObject().get("key")!!.asValue().stringValue(), asObject().get("value")!!.asValue().stringValue())
        "GraphExecProjectSecretDTO" -> GraphExecProjectSecretDTO(asObject().get("key")!!.asValue().stringValue())
        "GraphExecProvidedParameterDTO" -> GraphExecProvidedParameterDTO(asObject().get("key")!!.asValue().stringValue(), asObject().get("value")!!.asValue().stringValue())
        "GraphExecSecretDTO" -> GraphExecSecretDTO(asObject().get("key")!!.asValue().stringValue(), asObject().get("defaultValueOverridden")!!.asValue().boolValue())
        else -> throw IllegalStateException("Class name is not recognized")
    }
}
