package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DiscussionEventWithDiscussion(
    val files: MergeRequestFiles,
    val discussions: List<PropagatedCodeDiscussion>,
    val codeIssues: List<PropagatedCodeIssue>?
)
