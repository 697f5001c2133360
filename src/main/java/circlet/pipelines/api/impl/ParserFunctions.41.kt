package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionParametersDTO
import circlet.pipelines.api.JobExecutionProvidedParameter
import circlet.pipelines.api.JobExecutionRuntimeParameter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Polymorphic parameter types are selected by the "className" field of the JSON object.
private suspend fun JsonElement.parse_JobExecutionRuntimeParameter(context: CallContext): JobExecutionRuntimeParameter {
    val _cn = asObject().get("className")?.asValue()?.stringValue()
    when (_cn) {
        "Text" -> {
            // "key" is mandatory, but a missing initialValue or finalValue becomes null.
            return JobExecutionRuntimeParameter.Text(key = asObject().get("key")!!.asValue().stringValue(),
                    initialValue = asObject().get("initialValue")?.asValue()?.stringValue(),
                    finalValue = asObject().get("finalValue")?.asValue()?.stringValue()
            )
        }
        // A missing "className" gives its own message, so it can be told apart from an unknown
        // one.
        null -> {
            throw IllegalStateException("Class name is not found")
        }
        else -> {
            throw IllegalStateException("Class name is not recognized")
        }
    }
}
private suspend fun JsonElement.parse_List_JobExecutionRuntimeParameter(context: CallContext): List<JobExecutionRuntimeParameter> {
    // One element that fails to parse aborts the whole list, so there is never a partial result.
    return asArray().map { it.parse_JobExecutionRuntimeParameter(context) }
}

private suspend fun JsonElement.parse_Project(context: CallContext): JobExecutionProvidedParameter.Project {
    val _cn = asObject().get("className")?.asValue()?.stringValue()
    when (_cn) {
        "Secret" -> {
            // A secret carries only its key, and no value is read from the JSON.
            return JobExecutionProvidedParameter.Project.Secret(key = asObject().get("key")!!.asValue().stringValue())
        }
        "Text" -> {
            return JobExecutionProvidedParameter.Project.Text(key = asObject().get("key")!!.asValue().stringValue(),
                    value = asObject().get("value")!!.asValue().stringValue()
            )
        }
        null -> {
            throw IllegalStateException("Class name is not found")
        }
        else -> {
            throw IllegalStateException("Class name is not recognized")
        }
    }
}
private suspend fun JsonElement.parse_List_Project(context: CallContext): List<JobExecutionProvidedParameter.Project> {
    return asArray().map { it.parse_Project(context) }
}

private suspend fun JsonElement.parse_Run(context: CallContext): JobExecutionProvidedParameter.Run {
    // "Text" is also a tag in parse_Project but builds a different class there. The field the list
    // sits in, not the JSON object, decides which one.
    val _cn = asObject().get("className")?.asValue()?.stringValue()
    when (_cn) {
        "Text" -> {
            return JobExecutionProvidedParameter.Run.Text(key = asObject().get("key")!!.asValue().stringValue(),
                    value = asObject().get("value")!!.asValue().stringValue()
            )
        }
        null -> {
            throw IllegalStateException("Class name is not found")
        }
        else -> {
            throw IllegalStateException("Class name is not recognized")
        }
    }
}
private suspend fun JsonElement.parse_List_Run(context: CallContext): List<JobExecutionProvidedParameter.Run> {
    return asArray().map { it.parse_Run(context) }
}

suspend fun JsonElement.parse_JobExecutionParametersDTO(context: CallContext): JobExecutionParametersDTO {
    // All four lists must be present. A missing field fails the whole parse with a
    // NullPointerException from !!, while an empty array yields an empty list.
    return JobExecutionParametersDTO(
            declaredParameters = asObject().get("declaredParameters")!!.parse_List_JobExecutionDeclaredParameter(context),
            runtimeParameters = asObject().get("runtimeParameters")!!.parse_List_JobExecutionRuntimeParameter(context),
            projectProvidedParameters = asObject().get("projectProvidedParameters")!!.parse_List_Project(context),
            runProvidedParameters = asObject().get("runProvidedParameters")!!.parse_List_Run(context)
    )
}
