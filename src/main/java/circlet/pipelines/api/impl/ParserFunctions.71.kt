package circlet.pipelines.api.impl

import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.api.subscriptions.DeleteAutomationLegacyChannelAction
import circlet.pipelines.api.unfurls.AutomationJobExecutionUnfurlDetails
import circlet.pipelines.api.unfurls.AutomationJobUnfurlDetails
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

fun DeleteAutomationLegacyChannelAction.jsonify_DeleteAutomationLegacyChannelAction(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("actionId", this.actionId)
    __builder.put("jobId", this.jobId)
    // The "projectId" object is always written; it stays empty when there is no project.
    with(__builder) {
        "projectId".putValue {
            value {
                val projectId = this@jsonify_DeleteAutomationLegacyChannelAction.projectId
                if (projectId != null) {
                    projectId.jsonify_ProjectIdentifier(this, __registry)
                }
            }
        }
    }
}

public suspend fun JsonElement.parse_AutomationJobExecutionUnfurlDetails(context: CallContext): AutomationJobExecutionUnfurlDetails {
    // Required keys: a missing one fails here with NullPointerException from the !! operator.
    val jobExecutionId = this.asObject().get("jobExecutionId")!!.asValue().stringValue()
    val projectRef = this.asObject().get("projectRef")!!.parse_Ref_PR_Project(context)
    val repoName = this.asObject().get("repoName")!!.asValue().stringValue()
    return AutomationJobExecutionUnfurlDetails(
        jobExecutionId = jobExecutionId,
        projectRef = projectRef,
        repoName = repoName
    )
}

fun AutomationJobExecutionUnfurlDetails.jsonify_AutomationJobExecutionUnfurlDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("jobExecutionId", this.jobExecutionId)
    // The ref is written only as its selector, not as a nested object.
    __builder.put("projectRef", this.projectRef.selector())
    __builder.put("repoName", this.repoName)
}

private fun JsonElement.parse_JobExecutionDisplayStatusNullable(context: CallContext): JobExecutionDisplayStatus? {
    val name = this.asValue().stringValue()
    // Only exact enum constant names are accepted. Anything else yields null rather than letting
    // valueOf throw IllegalArgumentException.
    return if (JobExecutionDisplayStatus.values().map { it.name }.contains(name)) {
        JobExecutionDisplayStatus.valueOf(name)
    } else {
        null
    }
}

private fun JsonElement.parse_JobTriggerTypeNullable(context: CallContext): JobTriggerType? {
    val name = this.asValue().stringValue()
    // Unknown trigger names become null in the same way, so they never raise an exception.
    return if (JobTriggerType.values().map { it.name }.contains(name)) {
        JobTriggerType.valueOf(name)
    } else {
        null
    }
}

public suspend fun JsonElement.parse_AutomationJobUnfurlDetails(context: CallContext): AutomationJobUnfurlDetails {
    // jobId, jobName, projectRef and repoName are required, and a missing key throws
    // NullPointerException.
    val jobId = this.asObject().get("jobId")!!.asValue().stringValue()
    val jobName = this.asObject().get("jobName")!!.asValue().stringValue()
    val projectRef = this.asObject().get("projectRef")!!.parse_Ref_PR_Project(context)
    val repoName = this.asObject().get("repoName")!!.asValue().stringValue()
    // Optional keys: an absent key gives null. So does an unrecognised enum name, and the two
    // cases cannot be told apart afterwards.
    val jobExecutionDisplayStatusFilter = this.asObject().get("jobExecutionDisplayStatusFilter")?.parse_JobExecutionDisplayStatusNullable(context)
    val jobTriggerFilter = this.asObject().get("jobTriggerFilter")?.parse_JobTriggerTypeNullable(context)
    val branch = this.asObject().get("branch")?.parse_Branch(context)
    return AutomationJobUnfurlDetails(
        jobId = jobId,
        jobName = jobName,
        projectRef = projectRef,
        repoName = repoName,
        jobExecutionDisplayStatusFilter = jobExecutionDisplayStatusFilter,
        jobTriggerFilter = jobTriggerFilter,
        branch = branch
    )
}

/**
 * Keys are written in alphabetical order, with optional ones placed among the required ones. A new
 * field should take its sorted place.
 */
fun AutomationJobUnfurlDetails.jsonify_AutomationJobUnfurlDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // A null optional field is left out entirely rather than written as null. Parsing reads the
    // absent key back as null.
    val branch = this.branch
    if (branch != null) {
        with(__builder) {
            "branch".putValue {
                value {
                    branch.jsonify_Branch(this, __registry)
                }
            }
        }
    }
    val jobExecutionDisplayStatusFilter = this.jobExecutionDisplayStatusFilter
    if (jobExecutionDisplayStatusFilter != null) {
        with(__builder) {
            "jobExecutionDisplayStatusFilter".putValue {
                jobExecutionDisplayStatusFilter.jsonify_JobExecutionDisplayStatus(this, __registry)
            }
        }
    }
    __builder.put("jobId", this.jobId)
    __builder.put("jobName", this.jobName)
    val jobTriggerFilter = this.jobTriggerFilter
    if (jobTriggerFilter != null) {
        with(__builder) {
            "jobTriggerFilter".putValue {
                jobTriggerFilter.jsonify_JobTriggerType(this, __registry)
            }
        }
    }
    __builder.put("projectRef", this.projectRef.selector())
    __builder.put("repoName", this.repoName)
}
