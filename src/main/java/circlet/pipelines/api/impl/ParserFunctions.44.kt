package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionProjectStatsDto
import circlet.pipelines.api.ExecutionState
import circlet.pipelines.api.JobExecutionStatsDto
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue

/**
 * "next" and "data" must be present, or !! throws NullPointerException. A missing "totalCount"
 * becomes null.
 */
suspend fun JsonElement.parse_Batch_ExecutionProjectStatsDto(context: CallContext): Batch<ExecutionProjectStatsDto> =
    Batch<ExecutionProjectStatsDto>(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.parse_List_ExecutionProjectStatsDto(context)
    )

private fun ExecutionProjectStatsDto.jsonify_ExecutionProjectStatsDto(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        put("averageScheduleTime", averageScheduleTime)
        put("projectId", projectId)
        // The object node is written even when there is no project key.
        putValue("projectKey") {
            value {
                // With a null key this block writes nothing.
                projectKey?.jsonify_ProjectKey(this, __registry)
            }
        }
        put("projectName", projectName)
        put("runningExecutions", runningExecutions)
        put("scheduledExecutions", scheduledExecutions)
    }
}

fun Batch<ExecutionProjectStatsDto>.jsonify_Batch_ExecutionProjectStatsDto(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // An empty list still writes "data" as an empty array, which the parser needs because
        // "data" is required.
        putArray("data") {
            data.forEach {
                pushValue {
                    value {
                        it.jsonify_ExecutionProjectStatsDto(this, __registry)
                    }
                }
            }
        }
        put("next", next)
        // The key is left out when totalCount is null, and parsing reads that back as null.
        totalCount?.let { put("totalCount", it.toInt()) }
    }
}

/**
 * Matches the enum constant name case-sensitively, the same string jsonify_ExecutionState writes.
 * An unknown name throws IllegalArgumentException.
 */
fun JsonElement.parse_ExecutionState(context: CallContext): ExecutionState =
    ExecutionState.valueOf(asValue().stringValue())

fun ExecutionState.jsonify_ExecutionState(
    __builder: JsonValueBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.value(this.name)
}

/**
 * Every key except "startTime" is required, and a missing one throws NullPointerException. A
 * missing "startTime" leaves it null.
 */
private suspend fun JsonElement.parse_JobExecutionStatsDto(context: CallContext): JobExecutionStatsDto =
    JobExecutionStatsDto(
        jobExecutionId = asObject()["jobExecutionId"]!!.asValue().stringValue(),
        jobId = asObject()["jobId"]!!.asValue().stringValue(),
        status = asObject()["status"]!!.parse_ExecutionStatus(context),
        projectId = asObject()["projectId"]!!.asValue().stringValue(),
        projectKey = asObject()["projectKey"]!!.parse_ProjectKey(context),
        projectName = asObject()["projectName"]!!.asValue().stringValue(),
        repositoryName = asObject()["repositoryName"]!!.asValue().stringValue(),
        jobName = asObject()["jobName"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.asValue().stringValue(),
        triggerTime = asObject()["triggerTime"]!!.parse_KDateTime(context),
        startTime = asObject()["startTime"]?.parse_KDateTime(context)
    )
