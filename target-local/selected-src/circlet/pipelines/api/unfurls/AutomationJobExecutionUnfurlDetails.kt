package circlet.pipelines.api.unfurls

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AutomationJobExecutionUnfurlDetails(
    val jobExecutionId: String,
    val projectRef: Ref<PR_Project>,
    val repoName: String
)
