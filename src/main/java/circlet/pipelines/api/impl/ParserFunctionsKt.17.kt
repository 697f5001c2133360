package circlet.pipelines.api.impl

import circlet.pipelines.api.ParameterLastUsageDTO
import circlet.pipelines.api.ResourcesStatusDTO
import circlet.pipelines.api.WorkerActiveVersionDTO
import circlet.pipelines.api.WorkerHistoryEventType
import circlet.pipelines.api.WorkerVersionEventDTO
import circlet.platform.api.CallContext
import circlet.platform.api.aDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

/**
 * valueOf throws on any string that is not an exact constant name. This must stay in step with
 * line 52, which writes name, so renaming a constant breaks reading stored JSON.
 */
private fun JsonElement.parse_WorkerHistoryEventType(context: CallContext): WorkerHistoryEventType =
    WorkerHistoryEventType.valueOf(asValue().stringValue())

private suspend fun JsonElement.parse_WorkerVersionEventDTO(context: CallContext): WorkerVersionEventDTO {
    // Required keys use !!, so a missing key fails the whole parse with NullPointerException. Keys
    // read with ?. may be absent.
    val version = asObject()["version"]!!.asValue().stringValue()
    val appliedAt = asObject()["appliedAt"]!!.asValue().longValue()
    val type = asObject()["type"]!!.parse_WorkerHistoryEventType(context)
    // appliedBy is written as its selector() and read back through the nullable reference parser.
    val appliedBy = asObject()["appliedBy"]?.parse_RefNullable_TD_MemberProfile(context)
    val reason = asObject()["reason"]?.asValue()?.stringValue()
    return WorkerVersionEventDTO(version, appliedAt, type, appliedBy, reason)
}

suspend fun JsonElement.parse_List_WorkerVersionEventDTO(context: CallContext): List<WorkerVersionEventDTO> =
    asArray().map { it.parse_WorkerVersionEventDTO(context) }

private fun WorkerVersionEventDTO.jsonify_WorkerVersionEventDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("appliedAt", this@jsonify_WorkerVersionEventDTO.appliedAt)
        // Absent optional fields are left out rather than written as null. The parsers read a
        // missing key as null, so the round trip still holds.
        this@jsonify_WorkerVersionEventDTO.appliedBy?.let { put("appliedBy", it.selector()) }
        this@jsonify_WorkerVersionEventDTO.reason?.let { put("reason", it) }
        "type".putValue {
            this@jsonify_WorkerVersionEventDTO.type?.jsonify_WorkerHistoryEventType(this, __registry)
        }
        put("version", this@jsonify_WorkerVersionEventDTO.version)
    }
}

private fun WorkerHistoryEventType.jsonify_WorkerHistoryEventType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun List<WorkerVersionEventDTO>.jsonify_List_WorkerVersionEventDTO(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        array {
            this@jsonify_List_WorkerVersionEventDTO.forEach {
                // Each event becomes its own object element, in list order.
                pushValue {
                    value {
                        it.jsonify_WorkerVersionEventDTO(this, __registry)
                    }
                }
            }
        }
    }
}

fun WorkerActiveVersionDTO.jsonify_WorkerActiveVersionDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("locked", this@jsonify_WorkerActiveVersionDTO.locked)
        put("version", this@jsonify_WorkerActiveVersionDTO.version)
    }
}

suspend fun JsonElement.parse_WorkerActiveVersionDTO(context: CallContext): WorkerActiveVersionDTO {
    val version = asObject()["version"]!!.asValue().stringValue()
    val locked = asObject()["locked"]!!.asValue().boolValue()
    return WorkerActiveVersionDTO(version, locked)
}

suspend fun JsonElement.parse_List_StepExecution(context: CallContext): List<ResourcesStatusDTO.StepExecution> = asArray().map { it.parse_StepExecution(context) }
private suspend fun JsonElement.parse_ParameterLastUsageDTO(context: CallContext): ParameterLastUsageDTO {
    val jobExecutionId = asObject()["jobExecutionId"]!!.asValue().stringValue()
    val stepExecutionId = asObject()["stepExecutionId"]?.asValue()?.stringValue()
    val jobName = asObject()["jobName"]!!.asValue().stringValue()
    // usedAt travels as a plain long and is wrapped into a date-time only here. appliedAt in the
    // worker event stays a raw long.
    val usedAt = asObject()["usedAt"]!!.let { aDateTime(it.asValue().longValue()) }
    return ParameterLastUsageDTO(jobExecutionId, stepExecutionId, jobName, usedAt)
}
