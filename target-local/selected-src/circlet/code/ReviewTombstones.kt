package circlet.code

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeReviewRecord
import circlet.platform.api.Ref
import circlet.platform.api.isTombstoneArena

/** A ref standing for a review that is gone (the client put its tombstone in its place). */
fun Ref<CodeReviewRecord>.isReviewTombstone(): Boolean = isTombstoneArena(arenaId)

/** A ref standing for a code discussion that is gone. */
fun Ref<CodeDiscussionRecord>.isDiscussionTombstone(): Boolean = isTombstoneArena(arenaId)
