package circlet.pipelines.api.impl

import circlet.pipelines.api.ScheduledAheadJobExecutionDTO
import circlet.pipelines.api.WorkerDTO
import circlet.pipelines.api.WorkerExecutionHistoryDTO
import circlet.pipelines.api.WorkerExecutionStepDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

suspend fun JsonElement.parse_Batch_WorkerDTO(context: CallContext): Batch<WorkerDTO> {
    val obj = asObject()
    // "next" must be present, or !! throws NullPointerException. A missing "totalCount" gives null
    // instead.
    val next = obj["next"]!!.asValue().stringValue()
    val totalCount = obj["totalCount"]?.asValue()?.intValue()
    val data = obj["data"]!!.parse_List_WorkerDTO(context)
    return Batch<WorkerDTO>(next, totalCount, data)
}

private suspend fun JsonElement.parse_List_WorkerExecutionStepDTO(context: CallContext): List<WorkerExecutionStepDTO> {
    val array = asArray()
    // The list is presized to the element count, and elements keep their JSON order.
    val result = ArrayList<WorkerExecutionStepDTO>(array.size)
    for (e in array) {
        result.add(e.parse_WorkerExecutionStepDTO(context))
    }
    return result
}

suspend fun JsonElement.parse_ScheduledAheadJobExecutionDTO(context: CallContext): ScheduledAheadJobExecutionDTO {
    val obj = asObject()
    // All three keys are required. Each !! throws NullPointerException when its key is missing.
    val totalAheadJobExecutionCount = obj["totalAheadJobExecutionCount"]!!.asValue().intValue()
    val visibleAheadJobExecutions = obj["visibleAheadJobExecutions"]!!.parse_Batch_JobExecutionDTO(context)
    val suitableWorkers = obj["suitableWorkers"]!!.parse_Batch_WorkerDTO(context)
    return ScheduledAheadJobExecutionDTO(totalAheadJobExecutionCount, visibleAheadJobExecutions, suitableWorkers)
}

suspend fun JsonElement.parse_WorkerExecutionHistoryDTO(context: CallContext): WorkerExecutionHistoryDTO {
    val obj = asObject()
    val steps = obj["steps"]!!.parse_List_WorkerExecutionStepDTO(context)
    val hasHiddenSteps = obj["hasHiddenSteps"]!!.asValue().boolValue()
    // Only this field may be absent, which gives null. A missing "steps" or "hasHiddenSteps"
    // throws NullPointerException.
    val lastSeenCreatedTime = obj["lastSeenCreatedTime"]?.asValue()?.longValue()
    return WorkerExecutionHistoryDTO(steps, hasHiddenSteps, lastSeenCreatedTime)
}

fun Batch<WorkerDTO>.jsonify_Batch_WorkerDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.putArray("data") {
        data.forEach { datum ->
            pushValue {
                value {
                    datum.jsonify_WorkerDTO(this, __registry)
                }
            }
        }
    }
    __builder.put("next", next)
    // A null totalCount leaves the key out entirely, which the parser reads back as null.
    totalCount?.let { TotalCount ->
        __builder.put("totalCount", TotalCount)
    }
}

fun ScheduledAheadJobExecutionDTO.jsonify_ScheduledAheadJobExecutionDTO(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.putValue("suitableWorkers") {
        value {
            suitableWorkers?.jsonify_Batch_WorkerDTO(this, __registry)
        }
    }
    __builder.put("totalAheadJobExecutionCount", totalAheadJobExecutionCount)
    __builder.putValue("visibleAheadJobExecutions") {
        value {
            visibleAheadJobExecutions?.jsonify_Batch_JobExecutionDTO(this, __registry)
        }
    }
}
