package circlet.pipelines.api.impl

import circlet.pipelines.api.CodeReviewClosedTriggerDTO
import circlet.pipelines.api.CodeReviewOpenedTriggerDTO
import circlet.pipelines.api.GitBranchDeletedTriggerDTO
import circlet.pipelines.api.GitPushTriggerDTO
import circlet.pipelines.api.JobExecRightDTO
import circlet.pipelines.api.ManualTriggerDTO
import circlet.pipelines.api.SafeMergeTriggerDTO
import circlet.pipelines.api.ScheduleTriggerDTO
import circlet.pipelines.api.TriggerDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

// Picks the concrete trigger type from the "className" field.
private suspend fun JsonElement.parse_TriggerDTO(context: CallContext) : TriggerDTO {
    // The discriminator sits beside the trigger fields in this same object rather than wrapping
    // them, so every branch reads from jsonObject directly.
    val jsonObject = asObject()
    // A missing className key fails with IllegalStateException before any trigger field is read.
    val className = jsonObject["className"]?.asValue()?.stringValue() ?: error("Class name is not found")
    // The strings must equal the trigger class names exactly. An unrecognized name fails with an
    // error rather than falling back to a default trigger type. Keys read with !! are required,
    // and a missing one throws NullPointerException. Only userId and serviceName may be absent, in
    // which case they become null.
    return when(className) {
        "GitPushTriggerDTO" ->
                GitPushTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                        repoName = jsonObject["repoName"]!!.asValue().stringValue(),
                        repository = jsonObject["repository"]!!.parse_RepositoryInProject(context),
                        branch = jsonObject["branch"]!!.asValue().stringValue(),
                        commit = jsonObject["commit"]!!.asValue().stringValue(),
                )
        "CodeReviewOpenedTriggerDTO" ->
                CodeReviewOpenedTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                        reviewId = jsonObject["reviewId"]!!.asValue().longValue(),
                )
        "CodeReviewClosedTriggerDTO" ->
                CodeReviewClosedTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                        reviewId = jsonObject["reviewId"]!!.asValue().longValue(),
                )
        "ManualTriggerDTO" ->
                ManualTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                        userId = jsonObject["userId"]?.asValue()?.stringValue(),
                        serviceName = jsonObject["serviceName"]?.asValue()?.stringValue(),
                )
        "ScheduleTriggerDTO" ->
                ScheduleTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                )
        "GitBranchDeletedTriggerDTO" ->
                GitBranchDeletedTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                        branches = jsonObject["branches"]!!.parse_List_String(context),
                )
        "SafeMergeTriggerDTO" ->
                SafeMergeTriggerDTO(
                        triggerTime = jsonObject["triggerTime"]!!.asValue().longValue(),
                        commitDetails = jsonObject["commitDetails"]!!.parse_TriggerCommitDetailsDTO(context),
                        userId = jsonObject["userId"]?.asValue()?.stringValue(),
                        serviceName = jsonObject["serviceName"]?.asValue()?.stringValue(),
                )
        else -> error("Class name is not recognized")
    }
}

/**
 * Builds a JobExecRightDTO from an object holding rightCode, name, group and description.
 */
private suspend fun JsonElement.parse_JobExecRightDTO(context: CallContext) : JobExecRightDTO{
    val jsonObject = asObject()
    // All four fields are required. Any missing key throws NullPointerException through !!, and no
    // default or empty string is substituted.
    return JobExecRightDTO(
            rightCode = jsonObject["rightCode"]!!.asValue().stringValue(),
            name = jsonObject["name"]!!.asValue().stringValue(),
            group = jsonObject["group"]!!.asValue().stringValue(),
            description = jsonObject["description"]!!.asValue().stringValue(),
    )
}
