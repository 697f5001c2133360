package circlet.pipelines.api.impl

import circlet.client.api.ProjectKey
import circlet.pipelines.api.ExecutionRepoStatsDto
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
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

private suspend fun JsonElement.parse_List_Pair_String_ProjectKey(context: CallContext): List<Pair<String, ProjectKey>> {
    return asArray().map { it.parse_Pair_String_ProjectKey(context) }
}

private suspend fun JsonElement.parse_ExecutionRepoStatsDto(context: CallContext): ExecutionRepoStatsDto {
    // Every field here is required: a missing key or null value fails the whole item via `!!`, and
    // one bad item fails the entire list.
    val repositoryIdProp: String = asObject()["repositoryId"]!!.asValue().stringValue()!!
    val repoNameProp: String = asObject()["repoName"]!!.asValue().stringValue()!!
    val projectIdToKeyProp: List<Pair<String, ProjectKey>> = asObject()["projectIdToKey"]!!.parse_List_Pair_String_ProjectKey(context)
    val scheduledExecutionsProp: Int = asObject()["scheduledExecutions"]!!.asValue().intValue()!!
    val runningExecutionsProp: Int = asObject()["runningExecutions"]!!.asValue().intValue()!!
    val averageScheduleTimeProp: Long = asObject()["averageScheduleTime"]!!.asValue().longValue()!!
    return ExecutionRepoStatsDto(
        repositoryIdProp,
        repoNameProp,
        projectIdToKeyProp,
        scheduledExecutionsProp,
        runningExecutionsProp,
        averageScheduleTimeProp
    )
}

/**
 * Keeps array order; an empty array yields an empty list.
 */
private suspend fun JsonElement.parse_List_ExecutionRepoStatsDto(context: CallContext): List<ExecutionRepoStatsDto> {
    return asArray().map { it.parse_ExecutionRepoStatsDto(context) }
}

suspend fun JsonElement.parse_Batch_ExecutionRepoStatsDto(context: CallContext): Batch<ExecutionRepoStatsDto> {
    // Only "totalCount" may be absent; a missing or null "next" or "data" throws instead of
    // producing a partial batch.
    val nextProp: String = asObject()["next"]!!.asValue().stringValue()!!
    val totalCountProp: Int? = asObject()["totalCount"]?.asValue()?.intValue()
    val dataProp: List<ExecutionRepoStatsDto> = asObject()["data"]!!.parse_List_ExecutionRepoStatsDto(context)

    return Batch(
        nextProp,
        totalCountProp,
        dataProp
    )
}

private fun Pair<String, ProjectKey>.jsonify_Pair_String_ProjectKey(_b: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    _b.put("first", this.first)
    _b.putValue("second") {
        value {
            // The "second" key is always written, but the key serializer runs only when second is
            // non-null.
            this@jsonify_Pair_String_ProjectKey.second?.jsonify_ProjectKey(this, registry)
        }
    }
}

/**
 * Keys are written alphabetically rather than in constructor order; parsing looks fields up by
 * name, so the order does not matter for a round trip.
 */
private fun ExecutionRepoStatsDto.jsonify_ExecutionRepoStatsDto(_b: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    _b.put("averageScheduleTime", this.averageScheduleTime)
    _b.putArray("projectIdToKey") {
        this@jsonify_ExecutionRepoStatsDto.projectIdToKey.forEach {
            pushValue {
                value {
                    it.jsonify_Pair_String_ProjectKey(this, registry)
                }
            }
        }
    }
    _b.put("repoName", this.repoName)
    _b.put("repositoryId", this.repositoryId)
    _b.put("runningExecutions", this.runningExecutions)
    _b.put("scheduledExecutions", this.scheduledExecutions)
}
