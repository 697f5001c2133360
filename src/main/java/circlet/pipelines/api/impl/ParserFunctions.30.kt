package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionDetailedListItemDTO
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

/**
 * Every key read with !! is required, so a response without one of them throws
 * NullPointerException and the whole item is rejected.
 */
suspend fun JsonElement.parse_JobExecutionDetailedListItemDTO(context: circlet.platform.api.CallContext): JobExecutionDetailedListItemDTO {
    val executionId: kotlin.String = this.asObject().get("executionId")!!.asValue().stringValue()
    val executionNumber: kotlin.Long = this.asObject().get("executionNumber")!!.asValue().longValue()
    val jobId: kotlin.String = this.asObject().get("jobId")!!.asValue().stringValue()
    val jobName: kotlin.String = this.asObject().get("jobName")!!.asValue().stringValue()
    val projectId: kotlin.String = this.asObject().get("projectId")!!.asValue().stringValue()
    val branch: kotlin.String = this.asObject().get("branch")!!.asValue().stringValue()
    val status: circlet.pipelines.common.api.ExecutionStatus = this.asObject().get("status")!!.parse_ExecutionStatus(context)
    val triggeredTime: kotlin.Long = this.asObject().get("triggeredTime")!!.asValue().longValue()
    // A missing key leaves startedTime and finishedTime null instead of throwing.
    val startedTime: kotlin.Long? = this.asObject().get("startedTime")?.let { it.asValue().longValue() }
    val finishedTime: kotlin.Long? = this.asObject().get("finishedTime")?.let { it.asValue().longValue() }
    val changesCount: kotlin.Int = this.asObject().get("changesCount")!!.asValue().intValue()
    val predictedEndTime: circlet.pipelines.api.EstimationDTO? = this.asObject().get("predictedEndTime")?.let { it.parse_EstimationDTO(context) }
    val failureConditions = this.asObject().get("failureConditions")!!.parse_Collection_FailureConditionDTO(context)
    val repository: kotlin.String = this.asObject().get("repository")!!.asValue().stringValue()
    val triggerInfo: circlet.pipelines.api.TriggerDTO = this.asObject().get("triggerInfo")!!.parse_TriggerDTO(context)
    // Arguments are positional, so this order must follow the constructor's parameter order.
    return JobExecutionDetailedListItemDTO(executionId, executionNumber, jobId, jobName, projectId, branch, status, triggeredTime, startedTime, finishedTime, changesCount, predictedEndTime, failureConditions, repository, triggerInfo)
}

private suspend fun JsonElement.parse_List_JobExecutionDetailedListItemDTO(context: circlet.platform.api.CallContext): kotlin.collections.List<circlet.pipelines.api.JobExecutionDetailedListItemDTO> {
    // Elements are parsed in array order; one malformed element fails the whole list.
    return this.asArray().map { it.parse_JobExecutionDetailedListItemDTO(context) }
}

suspend fun JsonElement.parse_Batch_JobExecutionDetailedListItemDTO(context: circlet.platform.api.CallContext): Batch<circlet.pipelines.api.JobExecutionDetailedListItemDTO> {
    // next is required and is read as a string, so a batch without it throws.
    val next: kotlin.String = this.asObject().get("next")!!.asValue().stringValue()
    // totalCount may be absent; the Batch then carries null.
    val totalCount: kotlin.Int? = this.asObject().get("totalCount")?.let { it.asValue().intValue() }
    val data: kotlin.collections.List<circlet.pipelines.api.JobExecutionDetailedListItemDTO> = this.asObject().get("data")!!.parse_List_JobExecutionDetailedListItemDTO(context)
    return Batch<circlet.pipelines.api.JobExecutionDetailedListItemDTO>(next, totalCount, data)
}
