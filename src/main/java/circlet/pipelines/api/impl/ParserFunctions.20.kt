package circlet.pipelines.api.impl

import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.EstimationDTO
import circlet.pipelines.api.FailureConditionDTO
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.NonZeroExitCodeDTO
import circlet.pipelines.api.OutOfMemoryDTO
import circlet.pipelines.api.TestFailedDTO
import circlet.pipelines.api.TimeOutDTO
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.types.StepMetaWorkersCompatibilityDTO
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asValue
import runtime.json.map
import runtime.json.stringValue

public fun List<StepMetaWorkersCompatibilityDTO>.jsonify_List_StepMetaWorkersCompatibilityDTO(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    with(__builder) {
        array {
            this@jsonify_List_StepMetaWorkersCompatibilityDTO.forEach {
                pushValue {
                    value {
                        it.jsonify_StepMetaWorkersCompatibilityDTO(this, __registry)
                    }
                }
            }
        }
    }
}

private fun FailureConditionDTO.jsonify_FailureConditionDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    with(__builder) {
        // The type tag is the simple class name, so renaming a subtype changes the JSON. The `!!`
        // throws for classes without a simple name, such as anonymous ones.
        put("className", this@jsonify_FailureConditionDTO::class.simpleName!!)
        // No subtype-specific fields are written.
        when (this@jsonify_FailureConditionDTO) {
            is NonZeroExitCodeDTO -> {}
            is OutOfMemoryDTO -> {}
            is TestFailedDTO -> {}
            is TimeOutDTO -> {}
        }
    }
}

private fun KDateTime.jsonify_KDateTime(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    with(__builder) {
        put("value", this@jsonify_KDateTime.value)
    }
}

public fun EstimationDTO.jsonify_EstimationDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    with(__builder) {
        put("predictedDuration", predictedDuration)
        "start".putValue {
            value {
                // The "start" key is always present, even when start is null.
                start?.jsonify_KDateTime(this, __registry)
            }
        }
    }
}

public fun ExecutionStatus.jsonify_ExecutionStatus(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    // The constant's name is the wire value, so renaming a constant changes the serialized form.
    __builder.value(name)
}

public fun JobExecutionDTO.jsonify_JobExecutionDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    with(__builder) {
        put("branch", branch)
        put("changesCount", changesCount)
        put("executionId", executionId)
        put("executionNumber", executionNumber)
        "failureConditions".putArray {
            // Order is kept. An empty list still writes the key with an empty array.
            failureConditions.forEach {
                pushValue {
                    value {
                        it.jsonify_FailureConditionDTO(this, __registry)
                    }
                }
            }
        }
        // Null optional fields are left out entirely rather than written as null.
        finishedTime?.let { put("finishedTime", it) }
        put("jobId", jobId)
        put("jobName", jobName)
        predictedEndTime?.let {
            "predictedEndTime".putValue {
                value {
                    it.jsonify_EstimationDTO(this, __registry)
                }
            }
        }
        put("projectId", projectId)
        startedTime?.let { put("startedTime", it) }
        "status".putValue {
            status?.jsonify_ExecutionStatus(this, __registry)
        }
        put("triggeredTime", triggeredTime)
    }
}

public fun JsonElement.parse_JobExecutionDisplayStatus(context: CallContext): JobExecutionDisplayStatus {
    // Names are matched exactly and case-sensitively; a string that is not a constant name makes
    // valueOf throw IllegalArgumentException. This reads what line 138 writes.
    return JobExecutionDisplayStatus.valueOf(asValue().stringValue())
}

public suspend fun JsonElement.parse_List_JobExecutionDisplayStatus(context: CallContext):
        List<JobExecutionDisplayStatus> {
    // One bad element fails the whole list. An empty array gives an empty list.
    return asArray().map { it.parse_JobExecutionDisplayStatus(context) }
}

public fun JobExecutionDisplayStatus.jsonify_JobExecutionDisplayStatus(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    __builder.value(name)
}

public fun List<JobExecutionDisplayStatus>.jsonify_List_JobExecutionDisplayStatus(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
): Unit {
    with(__builder) {
        array {
            this@jsonify_List_JobExecutionDisplayStatus.forEach {
                pushValue {
                    // No extra value block here, because jsonify_JobExecutionDisplayStatus writes
                    // the value itself.
                    it.jsonify_JobExecutionDisplayStatus(this, __registry)
                }
            }
        }
    }
}
