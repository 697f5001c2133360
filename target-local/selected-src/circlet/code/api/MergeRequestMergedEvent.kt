package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Kept serializable so previously stored merged events still deserialize.
 */
@ApiSerializable
@Deprecated("Replaced with message constructor, kept for backward compatibility")
data class MergeRequestMergedEvent(
    val repository: String,
    val sourceBranch: String,
    val targetBranch: String
) : FeedEvent
