package circlet.pipelines.api.unfurls

import circlet.client.api.PR_Project
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AutomationJobUnfurlDetails(
    val jobId: String,
    val jobName: String,
    val projectRef: Ref<PR_Project>,
    val repoName: String,
    val jobExecutionDisplayStatusFilter: JobExecutionDisplayStatus?,
    val jobTriggerFilter: JobTriggerType?,
    val branch: Branch?
)
