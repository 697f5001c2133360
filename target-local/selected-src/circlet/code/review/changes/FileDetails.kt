package circlet.code.review.changes

import circlet.code.api.DiscussionCounter

/**
 * markAsManualRead is null by default, so callers must treat manual read marking as optional.
 */
data class FileDetails(
    val discussionsCount: DiscussionCounter,
    val isRead: Boolean,
    val markAsManualRead: ((Boolean) -> Unit)? = null
)
