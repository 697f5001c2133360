package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewSubscriptionFilterIn(
    val project: String?,
    val repository: String?,
    val authors: List<String>,
    val participants: List<String>,
    val branchSpec: List<String>,
    val pathSpec: List<String>,
    val titleRegex: String
)
