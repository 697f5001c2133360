package circlet.code

import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.DiffContext

/**
 * Where a new code discussion is anchored: its first and last line, and the diff it was started on (if any).
 */
data class CodeDiscussionParams(
    val anchorStart: CodeDiscussionAnchor,
    val anchorEndInclusive: CodeDiscussionAnchor?,
    val diffContext: DiffContext?
)
