package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Kept serializable so existing feed entries of this type can still be read back.
 */
@ApiSerializable
@Deprecated("We do not send new notifications of this type, kept for backward compatibility")
data class MergeRequestBranchRestoredEvent(val repository: String, val branch: String, val branchType: MergeRequestBranchType) : FeedEvent
