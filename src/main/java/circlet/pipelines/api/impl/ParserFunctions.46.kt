package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionRepoStatsDto
import circlet.pipelines.api.ScriptEvaluationStatsDto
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

fun Batch<ExecutionRepoStatsDto>.jsonify_Batch_ExecutionRepoStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.apply {
        "data".putArray {
            // Inside the builder, plain this is the builder, so the batch is reached by its label.
            this@jsonify_Batch_ExecutionRepoStatsDto.data.forEach {
                pushValue {
                    value {
                        it.jsonify_ExecutionRepoStatsDto(this, __registry)
                    }
                }
            }
        }
        // next is always written, and the parser requires it, so a batch missing "next" fails to
        // parse.
        put("next", this@jsonify_Batch_ExecutionRepoStatsDto.next)
        // A null totalCount omits the key rather than writing null; the parser reads an absent key
        // back as null.
        this@jsonify_Batch_ExecutionRepoStatsDto.totalCount?.let { put("totalCount", it) }
    }
}

private suspend fun JsonElement.parse_ScriptEvaluationStatsDto(context: CallContext): ScriptEvaluationStatsDto {
    // Each required field uses !!, so a missing key throws a NullPointerException instead of
    // giving a default.
    val __scriptEvaluationId = this.asObject().get("scriptEvaluationId")!!.let { it.asValue().stringValue() }
    val __status = this.asObject().get("status")!!.parse_ExecutionStatus(context)
    val __projectIdToKey = this.asObject().get("projectIdToKey")!!.parse_List_Pair_String_ProjectKey(context)
    val __repositoryId = this.asObject().get("repositoryId")!!.let { it.asValue().stringValue() }
    val __repositoryName = this.asObject().get("repositoryName")!!.let { it.asValue().stringValue() }
    val __commit = this.asObject().get("commit")!!.let { it.asValue().stringValue() }
    val __triggerTime = this.asObject().get("triggerTime")!!.parse_KDateTime(context)
    // startTime is the only optional field here and stays null when absent.
    val __startTime = this.asObject().get("startTime")?.let { it.parse_KDateTime(context) }
    return ScriptEvaluationStatsDto(scriptEvaluationId = __scriptEvaluationId, status = __status, projectIdToKey = __projectIdToKey, repositoryId = __repositoryId, repositoryName = __repositoryName, commit = __commit, triggerTime = __triggerTime, startTime = __startTime)
}

private suspend fun JsonElement.parse_List_ScriptEvaluationStatsDto(context: CallContext): List<ScriptEvaluationStatsDto> {
    return this.asArray().map { it.parse_ScriptEvaluationStatsDto(context) }
}

suspend fun JsonElement.parse_Batch_ScriptEvaluationStatsDto(context: CallContext): Batch<ScriptEvaluationStatsDto> {
    val __next = this.asObject().get("next")!!.let { it.asValue().stringValue() }
    val __totalCount = this.asObject().get("totalCount")?.let { it.asValue()?.intValue() }
    val __data = this.asObject().get("data")!!.parse_List_ScriptEvaluationStatsDto(context)
    // Arguments are positional: next, totalCount, data.
    return Batch<ScriptEvaluationStatsDto>(__next, __totalCount, __data)
}
