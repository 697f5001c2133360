package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionDeclaredParameter
import circlet.pipelines.api.JobExecutionParametersDTO
import circlet.pipelines.api.JobExecutionProvidedParameter
import circlet.pipelines.api.JobExecutionRuntimeParameter
import circlet.pipelines.api.NewUpdate
import circlet.pipelines.api.RevisionIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

private fun JobExecutionDeclaredParameter.jsonify_JobExecutionDeclaredParameter(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The Kotlin simple name becomes the "className" discriminator. The !! throws for an anonymous
    // or local subclass, which has no simple name.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is JobExecutionDeclaredParameter.Secret -> {
            __builder.put("defaultValueOverridden", defaultValueOverridden)
            __builder.put("key", key)
            // A null referenceValue leaves the key out entirely instead of writing null.
            referenceValue?.let { __builder.put("referenceValue", it) }
        }
        is JobExecutionDeclaredParameter.Text -> {
            __builder.put("defaultValueOverridden", defaultValueOverridden)
            __builder.put("key", key)
            value?.let { __builder.put("value", it) }
        }
    }
}

private fun JobExecutionProvidedParameter.Project.jsonify_Project(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is JobExecutionProvidedParameter.Project.Secret -> {
            __builder.put("key", key)
        }
        is JobExecutionProvidedParameter.Project.Text -> {
            __builder.put("key", key)
            __builder.put("value", value)
        }
    }
}

private fun JobExecutionProvidedParameter.Run.jsonify_Run(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is JobExecutionProvidedParameter.Run.Text -> {
            __builder.put("key", key)
            __builder.put("value", value)
        }
    }
}

private fun JobExecutionRuntimeParameter.jsonify_JobExecutionRuntimeParameter(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is JobExecutionRuntimeParameter.Text -> {
            // Null initial or final values are omitted, so readers must treat an absent key as
            // null.
            finalValue?.let { __builder.put("finalValue", it) }
            initialValue?.let { __builder.put("initialValue", it) }
            __builder.put("key", key)
        }
    }
}

fun JobExecutionParametersDTO.jsonify_JobExecutionParametersDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // All four arrays are always written. An empty list yields an empty array, not a missing key.
    with(__builder) {
        // Each list becomes a JSON array of objects, one per parameter.
        "declaredParameters".putArray {
            declaredParameters.forEach {
                pushValue {
                    value {
                        it.jsonify_JobExecutionDeclaredParameter(this, __registry)
                    }
                }
            }
        }
        "projectProvidedParameters".putArray {
            projectProvidedParameters.forEach {
                pushValue {
                    value {
                        it.jsonify_Project(this, __registry)
                    }
                }
            }
        }
        "runProvidedParameters".putArray {
            runProvidedParameters.forEach {
                pushValue {
                    value {
                        it.jsonify_Run(this, __registry)
                    }
                }
            }
        }
        "runtimeParameters".putArray {
            runtimeParameters.forEach {
                pushValue {
                    value {
                        it.jsonify_JobExecutionRuntimeParameter(this, __registry)
                    }
                }
            }
        }
    }
}

suspend fun JsonElement.parse_RevisionIdentifier(
    context: CallContext
): RevisionIdentifier {
    // A missing "className" key yields null here and fails with "Class name is not found" rather
    // than an unrecognized-name error.
    val className = asObject()["className"]?.asValue()?.stringValue()
    return when (className) {
        null -> error("Class name is not found")
        "ById" -> {
            // A missing field throws from !! with no descriptive message.
            RevisionIdentifier.ById(
                id = asObject()["id"]!!.asValue().stringValue()
            )
        }
        "ByVCS" -> {
            RevisionIdentifier.ByVCS(
                repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
                commit = asObject()["commit"]!!.asValue().stringValue()
            )
        }
        else -> {
            error("Class name is not recognized")
        }
    }
}

fun RevisionIdentifier.jsonify_RevisionIdentifier(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // This is the discriminator parse_RevisionIdentifier reads back, e.g. ById("r1") becomes
    // {"className":"ById","id":"r1"}.
    __builder.put("className", this::class.simpleName!!)
    when (this) {
        is RevisionIdentifier.ById -> {
            __builder.put("id", id)
        }
        is RevisionIdentifier.ByVCS -> {
            __builder.put("commit", commit)
            __builder.put("repositoryName", repositoryName)
        }
    }
}

suspend fun JsonElement.parse_NewUpdate(
    context: CallContext
): NewUpdate {
    // "jobExecution" is required, and its absence throws from !!.
    return NewUpdate(
        asObject()["jobExecution"]!!.asValue().stringValue()
    )
}
