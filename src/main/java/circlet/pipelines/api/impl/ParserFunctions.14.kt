// ReSharper disable All
@file:Suppress("RemoveExplicitTypeArguments", "USELESS_CAST", "FoldInitializerAndIfToElvis", "RedundantVisibilityModifier", "PropertyName", "CanBeVal", "RedundantNullableReturnType", "KotlinRedundantDiagnosticSuppress")

package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionDetailsStatusChangedEvent
import circlet.pipelines.api.ExecutionStatusChangedEvent
import circlet.pipelines.api.NewJobOverviewsAvailable
import circlet.pipelines.api.PipelinesFluxEvent
import circlet.pipelines.api.RemainTimeChangedEvent
import circlet.pipelines.api.WorkerExecutionStepDTO
import circlet.pipelines.api.WorkerExecutionStepStatusChangedEvent
import circlet.pipelines.types.ResourceRequirementsDTO
import circlet.pipelines.types.WorkerTagsRequirementsDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

/**
 * Builds a WorkerExecutionStepDTO field by field. Any required key that is absent makes
 * checkNotNull throw IllegalStateException, so one missing field rejects the whole step.
 */
private suspend fun parse_WorkerExecutionStepDTO(json: JsonElement, context: CallContext): WorkerExecutionStepDTO {
    val _ref = run {
        // The value under "project" becomes the first constructor argument, _ref.
        val _fieldVal = checkNotNull(get(json.asObject(), "project"))
        parse_Ref_PR_Project(_fieldVal, context)
    }
    val _project = run {
        // The value under "repository" becomes the second constructor argument, _project.
        val _fieldVal = checkNotNull(get(json.asObject(), "repository"))
        parse_RepositoryInProject(_fieldVal, context)
    }
    val _jobId = run {
        val _fieldVal = checkNotNull(get(json.asObject(), "jobId"))
        _fieldVal.asValue().stringValue()
    }
    val _jobExecutionId = run {
        val _fieldVal = checkNotNull(get(json.asObject(), "jobExecutionId"))
        _fieldVal.asValue().stringValue()
    }
    val _stepExecutionId = run {
        val _fieldVal = checkNotNull(get(json.asObject(), "stepExecutionId"))
        _fieldVal.asValue().stringValue()
    }
    val _jobName = run {
        val _fieldVal = checkNotNull(get(json.asObject(), "jobName"))
        _fieldVal.asValue().stringValue()
    }
    val _displayName = run {
        val _fieldVal = checkNotNull(get(json.asObject(), "displayName"))
        _fieldVal.asValue().stringValue()
    }
    val _status = run {
        val _fieldVal = checkNotNull(get(json.asObject(), "status"))
        parse_ExecutionStatus(_fieldVal, context)
    }
    val _createdTime = run {
        val _fieldVal = checkNotNull(get(json.asObject(), "createdTime"))
        _fieldVal.asValue().longValue()
    }
    val _startTime = run {
        // startTime and finishTime are optional, so an absent key gives null instead of throwing.
        val _fieldVal = get(json.asObject(), "startTime")?.let { it.asValue() }
        if (_fieldVal == null) null else _fieldVal.longValue()
    }
    val _finishTime = run {
        val _fieldVal = get(json.asObject(), "finishTime")?.let { it.asValue() }
        if (_fieldVal == null) null else _fieldVal.longValue()
    }
    val _finishState = run {
        val _fieldVal = checkNotNull(get(json.asObject(), "finishState"))
        parse_ExecutionStepFinishStateDTO(_fieldVal, context)
    }
    // Arguments are positional, so their order must match the WorkerExecutionStepDTO constructor's
    // parameter order.
    return WorkerExecutionStepDTO(_ref, _project, _jobId, _jobExecutionId, _stepExecutionId, _jobName, _displayName, _status, _createdTime, _startTime, _finishTime, _finishState)
}

/**
 * Picks the event subtype from the "className" discriminator, then reads only that subtype's
 * fields from the same object. A missing className or an unknown value throws.
 */
public suspend fun parse_PipelinesFluxEvent(json: JsonElement, context: CallContext): PipelinesFluxEvent {
    val className = get(json.asObject(), "className")?.let { it.asValue().stringValue() }
            ?: error("Class name is not found")
    // Matching is exact and case-sensitive. Each name must equal one branch label below.
    return when (className) {
        "ExecutionStatusChangedEvent" -> {
            // "execution" is shared by three branches but parsed into a different DTO type in
            // each, so the discriminator must be read first.
            val _execution = run {
                val _fieldVal = checkNotNull(get(json.asObject(), "execution"))
                parse_JobExecutionDTO(_fieldVal, context)
            }
            ExecutionStatusChangedEvent(_execution)
        }
        "ExecutionDetailsStatusChangedEvent" -> {
            val _execution = run {
                val _fieldVal = checkNotNull(get(json.asObject(), "execution"))
                parse_JobExecutionDetailsDTO(_fieldVal, context)
            }
            ExecutionDetailsStatusChangedEvent(_execution)
        }
        "WorkerExecutionStepStatusChangedEvent" -> {
            val _execution = run {
                val _fieldVal = checkNotNull(get(json.asObject(), "execution"))
                parse_WorkerExecutionStepDTO(_fieldVal, context)
            }
            WorkerExecutionStepStatusChangedEvent(_execution)
        }
        "RemainTimeChangedEvent" -> {
            val _executionId = run {
                val _fieldVal = checkNotNull(get(json.asObject(), "executionId"))
                _fieldVal.asValue().stringValue()
            }
            val _newTime = run {
                val _fieldVal = checkNotNull(get(json.asObject(), "newTime"))
                parse_EstimationDTO(_fieldVal, context)
            }
            RemainTimeChangedEvent(_executionId, _newTime)
        }
        "NewJobOverviewsAvailable" -> {
            val _overviews = run {
                val _fieldVal = checkNotNull(get(json.asObject(), "overviews"))
                parse_List_JobOverviewDTO(_fieldVal, context)
            }
            NewJobOverviewsAvailable(_overviews)
        }
        else -> error("Class name is not recognized")
    }
}

/**
 * Both lists are required. An empty list is accepted, but a missing key throws.
 */
private suspend fun parse_WorkerTagsRequirementsDTO(json: JsonElement, context: CallContext): WorkerTagsRequirementsDTO {
    val _allOf = run {
        val _fieldVal = checkNotNull(get(json.asObject(), "allOf"))
        parse_List_String(_fieldVal, context)
    }
    val _allOfRegexes = run {
        val _fieldVal = checkNotNull(get(json.asObject(), "allOfRegexes"))
        parse_List_String(_fieldVal, context)
    }
    return WorkerTagsRequirementsDTO(_allOf, _allOfRegexes)
}

private suspend fun parse_ResourceRequirementsDTO(json: JsonElement, context: CallContext): ResourceRequirementsDTO {
    val _minCpuMillis = run {
        val _fieldVal = checkNotNull(get(json.asObject(), "minCpuMillis"))
        _fieldVal.asValue().longValue()
    }
    val _minMemoryBytes = run {
        val _fieldVal = checkNotNull(get(json.asObject(), "minMemoryBytes"))
        _fieldVal.asValue().longValue()
    }
    val _minVolumeSizeBytes = run {
        // minVolumeSizeBytes may be absent, which gives null. The CPU and memory minimums must be
        // present.
        val _fieldVal = get(json.asObject(), "minVolumeSizeBytes")?.let { it.asValue() }
        if (_fieldVal == null) null else _fieldVal.longValue()
    }
    return ResourceRequirementsDTO(_minCpuMillis, _minMemoryBytes, _minVolumeSizeBytes)
}
