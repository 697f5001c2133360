package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionStepFinishStateDTO
import circlet.pipelines.api.ExitCode
import circlet.pipelines.api.TestClassDTO
import circlet.pipelines.api.TestStatus
import circlet.pipelines.api.WorkerExecutionHistoryDTO
import circlet.pipelines.api.WorkerExecutionStepDTO
import circlet.pipelines.api.WorkerExecutionStepStatusChangedEvent
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.types.RepositoryInProject
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

private fun jsonify_ExitCode(`value`: ExitCode, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    // The "className" field tells readers which ExitCode subtype follows. The `!!` throws for a
    // class with no simple name, such as an anonymous object.
    val className: String = `value`::class.simpleName!!
    builder.put("className", className)
    when (`value`) {
        is ExitCode.Available -> {
            val v = `value`.exitCode
            builder.put("exitCode", v)
        }
        is ExitCode.NotAvailable -> {
            val v = `value`.state
            builder.put("state", v)
        }
    }
}

private fun jsonify_ExecutionStepFinishStateDTO(`value`: ExecutionStepFinishStateDTO, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    val v = `value`.credits
    // Credits are written as a double, and the key is dropped when credits is null.
    if (v != null) builder.put("credits", v.toDouble())
    val p_exitCode: ExitCode? = `value`.exitCode
    // The "exitCode" key is opened even when exitCode is null, and only its nested content is
    // skipped. The scalar optional fields below are instead left out entirely when null.
    builder.putContext("exitCode").value {
        if (p_exitCode != null) {
            jsonify_ExitCode(p_exitCode, this, __registry)
        }
    }
    val v1 = `value`.reason
    if (v1 != null) builder.put("reason", v1)
    val v2 = `value`.workerType
    if (v2 != null) builder.put("workerType", v2)
}

private fun jsonify_WorkerExecutionStepDTO(`value`: WorkerExecutionStepDTO, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    val v = `value`.createdTime
    builder.put("createdTime", v)
    val v1 = `value`.displayName
    builder.put("displayName", v1)
    val p_finishState: ExecutionStepFinishStateDTO? = `value`.finishState
    builder.putContext("finishState").value {
        if (p_finishState != null) {
            jsonify_ExecutionStepFinishStateDTO(p_finishState, this, __registry)
        }
    }
    val v2 = `value`.finishTime
    if (v2 != null) builder.put("finishTime", v2.toLong())
    val v3 = `value`.jobExecutionId
    builder.put("jobExecutionId", v3)
    val v4 = `value`.jobId
    builder.put("jobId", v4)
    val v5 = `value`.jobName
    builder.put("jobName", v5)
    val v6 = `value`.project
    // Only the project's selector is stored, not the whole project object.
    builder.put("project", v6.selector())
    val p_repository: RepositoryInProject? = `value`.repository
    builder.putContext("repository").value {
        if (p_repository != null) {
            jsonify_RepositoryInProject(p_repository, this, __registry)
        }
    }
    val v7 = `value`.startTime
    if (v7 != null) builder.put("startTime", v7.toLong())
    val p_status: ExecutionStatus? = `value`.status
    // As with the other nested fields, the "status" key is created whether or not status is null.
    builder.putContext("status").let { statusContext ->
        if (p_status != null) {
            jsonify_ExecutionStatus(p_status, statusContext, __registry)
        }
    }
    val v8 = `value`.stepExecutionId
    builder.put("stepExecutionId", v8)
}

internal fun jsonify_WorkerExecutionHistoryDTO(`value`: WorkerExecutionHistoryDTO, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val builder = __builder
    val v = `value`.hasHiddenSteps
    builder.put("hasHiddenSteps", v)
    val v1 = `value`.lastSeenCreatedTime
    if (v1 != null) builder.put("lastSeenCreatedTime", v1.toLong())
    with(builder) {
        "steps".putArray {
            // Steps are written in list order, so an empty list yields an empty array.
            for (it in `value`.steps) {
                pushContext().value {
                    jsonify_WorkerExecutionStepDTO(it, this, __registry)
                }
            }
        }
    }
}

internal suspend fun parse_WorkerExecutionStepStatusChangedEvent(json: JsonElement, context: CallContext): WorkerExecutionStepStatusChangedEvent {
    // The "execution" key is required, and a missing key throws at the `!!`.
    val executionElement: JsonElement = json.asObject().get("execution")!!
    val f_dto: WorkerExecutionStepDTO = parse_WorkerExecutionStepDTO(executionElement, context)
    return WorkerExecutionStepStatusChangedEvent(f_dto)
}

internal fun parse_TestStatus(json: JsonElement, context: CallContext): TestStatus {
    val jsonValue: JsonValue = json.asValue()
    val v: String = jsonValue.stringValue()
    // valueOf matches the exact constant name and throws IllegalArgumentException for any other
    // string. It reads back the name written by jsonify_TestStatus.
    return TestStatus.valueOf(v)
}

internal fun jsonify_TestStatus(`value`: TestStatus, __builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Writes the enum constant name, which is the form parse_TestStatus expects.
    __builder.value(`value`.name)
}

private suspend fun parse_TestClassDTO(json: JsonElement, context: CallContext): TestClassDTO {
    // executionId, name, totalTests and duration are required, and `!!` throws when one is
    // missing. A missing packageName gives null.
    val f_executionId: Long = json.asObject().get("executionId")!!.asValue().longValue()
    val f_packageName: String? = json.asObject().get("packageName")?.asValue()?.stringValue()
    val f_name: String = json.asObject().get("name")!!.asValue().stringValue()
    val f_totalTests: Int = json.asObject().get("totalTests")!!.asValue().intValue()
    val f_duration: Long = json.asObject().get("duration")!!.asValue().longValue()
    return TestClassDTO(f_executionId, f_packageName, f_name, f_totalTests, f_duration)
}
