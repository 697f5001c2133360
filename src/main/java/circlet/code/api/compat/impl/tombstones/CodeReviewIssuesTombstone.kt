package circlet.code.api.compat.impl.tombstones

import circlet.code.api.CodeReviewIssues
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

/**
 * This record has no tombstone flag; empty issue lists stand in for a removed
 * entry.
 */
internal object CodeReviewIssuesTombstone : (String, String, CallContext) -> ARecord {
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord = CodeReviewIssues(
        id = id,
        issueIds = emptyList(),
        externalIssueIds = null
    )
}
