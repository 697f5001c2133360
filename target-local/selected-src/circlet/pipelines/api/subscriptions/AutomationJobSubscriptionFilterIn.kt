package circlet.pipelines.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AutomationJobSubscriptionFilterIn(
    val projects: List<String>?,
    val repositoryName: String?,
    val branchSpec: List<String>?,
    val jobs: List<String>?
)
