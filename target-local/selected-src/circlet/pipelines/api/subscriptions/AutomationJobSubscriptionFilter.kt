package circlet.pipelines.api.subscriptions

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AutomationJobSubscriptionFilter(
    val projects: List<Ref<PR_Project>>,
    val repositoryName: String?,
    val branchSpec: List<String>?,
    val jobs: List<String>?
)
