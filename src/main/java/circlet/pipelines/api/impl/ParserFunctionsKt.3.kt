package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

// Builds a JobExecutionDetailsDTO from its JSON object; "stoppedBy" is optional.
suspend fun JsonElement.parse_JobExecutionDetailsDTO(context: CallContext): JobExecutionDetailsDTO {
    // Every required key is dereferenced with !!, so a missing one throws NullPointerException and
    // no DTO is built. Keys are read in this order, so the first missing key in the list is the
    // one that fails.
    val field_executionId = this.asObject()["executionId"]!!.asValue().stringValue()
    val field_executionNumber = this.asObject()["executionNumber"]!!.asValue().longValue()
    val field_jobId = this.asObject()["jobId"]!!.asValue().stringValue()
    val field_jobName = this.asObject()["jobName"]!!.asValue().stringValue()
    val field_projectId = this.asObject()["projectId"]!!.asValue().stringValue()
    // Nested values go through their own parse functions and receive the same context, instead of
    // being read with asValue.
    val field_status = this.asObject()["status"]!!.parse_ExecutionStatus(context)
    val field_triggeredTime = this.asObject()["triggeredTime"]!!.asValue().longValue()
    // The safe calls turn a missing startedTime or finishedTime into null instead of throwing, so
    // these two fields are optional too.
    val field_startedTime = this.asObject()["startedTime"]?.asValue()?.longValue()
    val field_finishedTime = this.asObject()["finishedTime"]?.asValue()?.longValue()
    val field_repositories = this.asObject()["repositories"]!!.parse_List_RepositoryDTO(context)
    val field_usedWorkers = this.asObject()["usedWorkers"]!!.parse_List_WorkerDTO(context)
    val field_repository = this.asObject()["repository"]!!.asValue().stringValue()
    val field_isRepositoryDeleted = this.asObject()["isRepositoryDeleted"]!!.asValue().boolValue()
    val field_branch = this.asObject()["branch"]!!.asValue().stringValue()
    val field_commit = this.asObject()["commit"]!!.asValue().stringValue()
    val field_changesFromExclude = this.asObject()["changesFromExclude"]!!.asValue().stringValue()
    val field_changesCount = this.asObject()["changesCount"]!!.asValue().intValue()
    val field_triggerInfo = this.asObject()["triggerInfo"]!!.parse_TriggerDTO(context)
    val field_failureConditions = this.asObject()["failureConditions"]!!.parse_Collection_FailureConditionDTO(context)
    val field_permissionsGranted = this.asObject()["permissionsGranted"]!!.parse_Collection_JobExecRightDTO(context)
    // let calls parse_CPrincipal only when the key is present.
    val field_stoppedBy = this.asObject()["stoppedBy"]?.let { it.parse_CPrincipal(context) }
    return JobExecutionDetailsDTO(
        executionId = field_executionId,
        executionNumber = field_executionNumber,
        jobId = field_jobId,
        jobName = field_jobName,
        projectId = field_projectId,
        status = field_status,
        triggeredTime = field_triggeredTime,
        startedTime = field_startedTime,
        finishedTime = field_finishedTime,
        repositories = field_repositories,
        usedWorkers = field_usedWorkers,
        repository = field_repository,
        isRepositoryDeleted = field_isRepositoryDeleted,
        branch = field_branch,
        commit = field_commit,
        changesFromExclude = field_changesFromExclude,
        changesCount = field_changesCount,
        triggerInfo = field_triggerInfo,
        failureConditions = field_failureConditions,
        permissionsGranted = field_permissionsGranted,
        stoppedBy = field_stoppedBy
    )
}
