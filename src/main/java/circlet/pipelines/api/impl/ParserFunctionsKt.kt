@file:JvmName("ParserFunctionsKt")

package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionStatusChangedEvent
import circlet.pipelines.api.FailureConditionDTO
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobWithLastExecutionDTO
import circlet.platform.api.CallContext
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
 * Keeps the array order, and an empty array yields an empty collection.
 */
private suspend fun JsonElement.parse_Collection_FailureConditionDTO(context : CallContext) : Collection<FailureConditionDTO>
    = asArray().map { it.parse_FailureConditionDTO(context) }

/**
 * Keys read with !! are required, and a missing one throws NullPointerException. startedTime,
 * finishedTime and predictedEndTime may be absent and then become null. failureConditions is
 * required even when it has no entries.
 */
suspend fun JsonElement.parse_JobExecutionDTO(context : CallContext) : JobExecutionDTO
    = JobExecutionDTO(
    executionId = asObject()["executionId"]!!.asValue().stringValue(),
    executionNumber = asObject()["executionNumber"]!!.asValue().longValue(),
    jobId = asObject()["jobId"]!!.asValue().stringValue(),
    jobName = asObject()["jobName"]!!.asValue().stringValue(),
    projectId = asObject()["projectId"]!!.asValue().stringValue(),
    branch = asObject()["branch"]!!.asValue().stringValue(),
    status = asObject()["status"]!!.parse_ExecutionStatus(context),
    triggeredTime = asObject()["triggeredTime"]!!.asValue().longValue(),
    startedTime = asObject()["startedTime"]?.asValue()?.longValue(),
    finishedTime = asObject()["finishedTime"]?.asValue()?.longValue(),
    changesCount = asObject()["changesCount"]!!.asValue().intValue(),
    predictedEndTime = asObject()["predictedEndTime"]?.let { it.parse_EstimationDTO(context) },
    failureConditions = asObject()["failureConditions"]!!.parse_Collection_FailureConditionDTO(context)
)
/**
 * A missing "execution" key throws rather than giving an event with no execution.
 */
suspend fun JsonElement.parse_ExecutionStatusChangedEvent(context : CallContext) : ExecutionStatusChangedEvent
    = ExecutionStatusChangedEvent(
    execution = asObject()["execution"]!!.parse_JobExecutionDTO(context)
)
/**
 * The last execution is read from the "execution" key. If that key is absent, lastExecution is
 * null, while a missing "job" throws.
 */
private suspend fun JsonElement.parse_JobWithLastExecutionDTO(context : CallContext) : JobWithLastExecutionDTO
    = JobWithLastExecutionDTO(
    job = asObject()["job"]!!.parse_JobDTO(context),
    lastExecution = asObject()["execution"]?.let { it.parse_JobExecutionDTO(context) }
)
