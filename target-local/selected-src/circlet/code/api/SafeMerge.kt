package circlet.code.api

import circlet.client.api.MergeSelectOptions
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SafeMerge(
    val state: SafeMergeState,
    val mergeCommitId: String,
    val checks: List<SafeMergeCheck>,
    val mergeOptions: MergeSelectOptions
)
