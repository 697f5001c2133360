package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Kept serializable so that feed events already stored in this shape can still be read back.
 */
@ApiSerializable
@Deprecated("Replaced with message constructor, kept for backward compatibility")
data class MergeRequestBranchDeletedEvent(val repository: String, val branch: String, val branchType: MergeRequestBranchType) : FeedEvent
