package circlet.pipelines.api.impl

import circlet.client.api.ProjectKey
import circlet.pipelines.api.JobExecutionStatsDto
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

private suspend fun JsonElement.parse_List_JobExecutionStatsDto(context: CallContext): List<JobExecutionStatsDto> {
    // Elements keep array order, and an empty array gives an empty list.
    val list = asArray().map {
        it.parse_JobExecutionStatsDto(context)
    }
    return@parse_List_JobExecutionStatsDto list
}

public suspend fun JsonElement.parse_Batch_JobExecutionStatsDto(context: CallContext): Batch<JobExecutionStatsDto> {
    // "next" and "data" are required, and a missing key throws at !!. "totalCount" may be absent
    // and then parses as null.
    val next = asObject().get("next")!!.asValue().stringValue()
    val totalCount = asObject().get("totalCount")?.asValue()?.intValue()
    val data = asObject().get("data")!!.parse_List_JobExecutionStatsDto(context)
    val batch = Batch(
        next = next,
        totalCount = totalCount,
        data = data
        )
    return@parse_Batch_JobExecutionStatsDto batch
}

private fun JobExecutionStatsDto.jsonify_JobExecutionStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.also {
            it.put("commit", commit)
            it.put("jobExecutionId", jobExecutionId)
            it.put("jobId", jobId)
            it.put("jobName", jobName)
            it.put("projectId", projectId)
            // Nested values are written as JSON objects, empty when the value is missing
            it.putValue("projectKey") {
                value {
                    projectKey?.jsonify_ProjectKey(this, __registry)
                }
            }
            it.put("projectName", projectName)
            it.put("repositoryName", repositoryName)
            // Unlike triggerTime, a missing startTime leaves the key out rather than writing an
            // empty object.
            startTime?.let { time ->
                it.putValue("startTime") {
                    value {
                        time.jsonify_KDateTime(this, __registry)
                    }
                }
            }
            it.putValue("status") {
                status?.jsonify_ExecutionStatus(this, __registry)
            }
            it.putValue("triggerTime") {
                value {
                    triggerTime?.jsonify_KDateTime(this, __registry)
                }
            }
        }
}

public fun Batch<JobExecutionStatsDto>.jsonify_Batch_JobExecutionStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.also {
        it.putArray("data") {
            // Each element is written as its own object, in list order, which is the shape the
            // list parser reads back.
            this@jsonify_Batch_JobExecutionStatsDto.data.forEach { stats ->
                pushValue {
                    value {
                        stats.jsonify_JobExecutionStatsDto(this, __registry)
                    }
                }
            }
        }
        it.put("next", this@jsonify_Batch_JobExecutionStatsDto.next)
        // totalCount is written only when known, so parsing reads the missing key back as null.
        this@jsonify_Batch_JobExecutionStatsDto.totalCount?.let { count ->
            it.put("totalCount", count)
        }
    }
}

private suspend fun JsonElement.parse_Pair_String_ProjectKey(context: CallContext): Pair<String, ProjectKey> {
    // Both "first" and "second" are required, and a missing key throws at !!.
    val first = asObject().get("first")!!.asValue().stringValue()
    val second = asObject().get("second")!!.parse_ProjectKey(context)
    val pair = Pair(
        first = first,
        second = second
        )
    return@parse_Pair_String_ProjectKey pair
}
