package circlet.pipelines.api.impl

import circlet.client.api.PR_Project
import circlet.pipelines.api.CurrentJobRevisionDTO
import circlet.pipelines.api.ExecutionStepFinishStateDTO
import circlet.pipelines.api.ExitCode
import circlet.pipelines.api.JobDTO
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobOverviewDTO
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

private suspend fun parse_Collection_JobExecutionDTO(
    json: JsonElement, context: CallContext
): Collection<JobExecutionDTO> {
    // Items keep their array order, and each is parsed with the same context.
    return json.asArray().map { item ->
        parse_JobExecutionDTO(item, context)
    }
}

private suspend fun parse_JobOverviewDTO(json: JsonElement, context: CallContext): JobOverviewDTO {
    // "job" and "ongoingExecutions" are required: if either key is absent, !! throws instead of
    // producing a partial overview.
    val job: JobDTO = parse_JobDTO(json.asObject().get("job")!!, context)
    // Optional fields become null when their key is absent.
    val currentRevision: CurrentJobRevisionDTO? = json.asObject().get("currentRevision")?.let { item ->
        parse_CurrentJobRevisionDTO(item, context)
    }
    val lastFinishedExecution: JobExecutionDTO? = json.asObject().get("lastFinishedExecution")?.let { item ->
        parse_JobExecutionDTO(item, context)
    }
    val ongoingExecutions: Collection<JobExecutionDTO> =
        parse_Collection_JobExecutionDTO(json.asObject().get("ongoingExecutions")!!, context)
    return JobOverviewDTO(job, currentRevision, lastFinishedExecution, ongoingExecutions)
}

suspend fun parse_List_JobOverviewDTO(json: JsonElement, context: CallContext): List<JobOverviewDTO> {
    return json.asArray().map { item ->
        parse_JobOverviewDTO(item, context)
    }
}

private suspend fun parse_Ref_PR_Project(json: JsonElement, context: CallContext): Ref<PR_Project> {
    // The registry turns the reference JSON into a Ref; the callback parses the referenced project
    // with the registry's itemContext, not the outer context.
    return context.registry.deserializeRef(json, context) { item, itemContext ->
        parse_PR_Project(item, itemContext)
    }
}

private suspend fun parse_ExitCode(json: JsonElement, context: CallContext): ExitCode {
    // The "className" field picks the ExitCode subtype; a missing name and an unrecognised name
    // both throw, so a new subtype needs its own branch here.
    val className = json.asObject().get("className")?.asValue()?.stringValue()
    return when (className) {
        "Available" -> {
            val exitCode: Int = json.asObject().get("exitCode")!!.asValue().intValue()
            ExitCode.Available(exitCode)
        }
        "NotAvailable" -> {
            val state: String = json.asObject().get("state")!!.asValue().stringValue()
            ExitCode.NotAvailable(state)
        }
        null -> {
            error("Class name is not found")
        }
        else -> {
            error("Class name is not recognized")
        }
    }
}

suspend fun parse_ExecutionStepFinishStateDTO(json: JsonElement, context: CallContext): ExecutionStepFinishStateDTO {
    // Only "exitCode" is required here; reason, credits and workerType stay null when missing.
    val exitCode: ExitCode = parse_ExitCode(json.asObject().get("exitCode")!!, context)
    val reason: String? = json.asObject().get("reason")?.asValue()?.stringValue()
    val credits: Double? = json.asObject().get("credits")?.asValue()?.doubleValue()
    val workerType: String? = json.asObject().get("workerType")?.asValue()?.stringValue()
    return ExecutionStepFinishStateDTO(exitCode, reason, credits, workerType)
}
