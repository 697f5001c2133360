package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.reactive.Maybe

/**
 * Keys are written in alphabetical order. Each list always produces an array, which is empty when
 * the list is empty.
 */
public fun JobExecutionDetailsDTO.jsonify_JobExecutionDetailsDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        put("branch", branch)
        put("changesCount", changesCount)
        put("changesFromExclude", changesFromExclude)
        put("commit", commit)
        put("executionId", executionId)
        put("executionNumber", executionNumber)
        "failureConditions".putArray {
            failureConditions.forEach {
                pushValue {
                    value {
                        it.jsonify_FailureConditionDTO(this, __registry)
                    }
                }
            }
        }
        // A null timestamp is left out entirely rather than written as null, so readers must treat
        // a missing key as unset.
        finishedTime?.let {
            put("finishedTime", it)
        }
        put("isRepositoryDeleted", isRepositoryDeleted)
        put("jobId", jobId)
        put("jobName", jobName)
        "permissionsGranted".putArray {
            permissionsGranted.forEach {
                pushValue {
                    value {
                        it.jsonify_JobExecRightDTO(this, __registry)
                    }
                }
            }
        }
        put("projectId", projectId)
        "repositories".putArray {
            repositories.forEach {
                pushValue {
                    value {
                        it.jsonify_RepositoryDTO(this, __registry)
                    }
                }
            }
        }
        put("repository", repository)
        startedTime?.let {
            put("startedTime", it)
        }
        "status".putValue {
            // Unlike the timestamps, the "status" key is always put, even when status is null.
            status?.jsonify_ExecutionStatus(this, __registry)
        }
        // "stoppedBy" is only written when present
        stoppedBy?.let {
            "stoppedBy".putValue {
                value {
                    it?.jsonify_CPrincipal(this, __registry)
                }
            }
        }
        "triggerInfo".putValue {
            value {
                // The "triggerInfo" key is always put, even when triggerInfo is null.
                triggerInfo?.jsonify_TriggerDTO(this, __registry)
            }
        }
        put("triggeredTime", triggeredTime)
        "usedWorkers".putArray {
            usedWorkers.forEach {
                pushValue {
                    value {
                        it.jsonify_WorkerDTO(this, __registry)
                    }
                }
            }
        }
    }
}

public suspend fun JsonElement.parse_Maybe_JobExecutionDetailsDTO(context: CallContext): Maybe<JobExecutionDetailsDTO> {
    // Dispatches on the "className" tag: "Just" wraps the parsed "value" and "None" yields
    // Maybe.None. A missing or unrecognized tag throws IllegalStateException.
    return when (asObject()["className"]?.asValue()?.stringValue()) {
        "Just" -> {
            // A "Just" object without a "value" key fails here with a NullPointerException from
            // !!.
            Maybe.Just(asObject()["value"]!!.parse_JobExecutionDetailsDTO(context))
        }
        "None" -> {
            Maybe.None
        }
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}
