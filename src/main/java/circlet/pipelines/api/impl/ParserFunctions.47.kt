package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

fun runtime.batch.Batch<circlet.pipelines.api.ScriptEvaluationStatsDto>.jsonify_Batch_ScriptEvaluationStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        "data".putArray {
            data.forEach {
                pushValue {
                    value {
                        it.jsonify_ScriptEvaluationStatsDto(this, __registry)
                    }
                }
            }
        }

        put("next", next)
        // totalCount is written only when non-null, so readers must treat its absence as unknown.
        totalCount?.let {
            put("totalCount", it)
        }
    }
}

private fun circlet.pipelines.api.ScriptEvaluationStatsDto.jsonify_ScriptEvaluationStatsDto(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("commit", commit)
        // Each pair is written as an object element of the array
        "projectIdToKey".putArray {
            projectIdToKey.forEach {
                pushValue {
                    value {
                        it.jsonify_Pair_String_ProjectKey(this, __registry)
                    }
                }
            }
        }
        put("repositoryId", repositoryId)
        put("repositoryName", repositoryName)
        put("scriptEvaluationId", scriptEvaluationId)
        // When startTime is null the key is left out entirely, whereas status and triggerTime
        // always get a key.
        startTime?.let {
            "startTime".putValue {
                value {
                    it?.jsonify_KDateTime(this, __registry)
                }
            }
        }

        "status".putValue {
            status?.jsonify_ExecutionStatus(this, __registry)
        }
        "triggerTime".putValue {
            value {
                triggerTime?.jsonify_KDateTime(this, __registry)
            }
        }
    }
}


suspend fun JsonElement.parse_RemainTimeChangedEvent(context: CallContext): circlet.pipelines.api.RemainTimeChangedEvent {
    // A missing executionId or newTime key fails with a NullPointerException from !! rather than
    // defaulting. Here executionId is read as a string, unlike the long in RemainTimeDTO.
    val executionId = this.asObject()["executionId"]!!.asValue().stringValue()
    val newTime = this.asObject()["newTime"]!!.parse_EstimationDTO(context,)
    return circlet.pipelines.api.RemainTimeChangedEvent(executionId,newTime)
}

suspend fun JsonElement.parse_RemainTimeDTO(context: CallContext): circlet.pipelines.api.RemainTimeDTO {
    // executionId is read as a long here; a missing key throws a NullPointerException.
    val executionId = this.asObject()["executionId"]!!.asValue().longValue()
    val newTime = this.asObject()["newTime"]!!.parse_EstimationDTO(context,)
    return circlet.pipelines.api.RemainTimeDTO(executionId,newTime)
}

suspend fun JsonElement.parse_List_RemainTimeDTO(context: CallContext): List<circlet.pipelines.api.RemainTimeDTO> {
    // Elements are parsed in array order; an empty array yields an empty list.
    return this.asArray().map { it.parse_RemainTimeDTO(context) }
}
