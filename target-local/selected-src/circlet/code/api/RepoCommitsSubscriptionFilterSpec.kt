package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepoCommitsSubscriptionFilterSpec(
    val authors: List<String>,
    val committers: List<String>,
    val branchSpec: List<String>,
    val pathSpec: String,
    val messageRegex: String
)
