/*
 * Issue ids linked to one review; the list of external ids may be null.
 */
package circlet.code.api

import circlet.client.api.ExternalIssueId
import circlet.platform.api.ARecord
import circlet.platform.api.arenaIdForExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewIssues(
    override val id: String,
    val issueIds: List<String>,
    val externalIssueIds: List<ExternalIssueId>?
) : ARecord {
    /**
     * The arena id is not stored; it is derived from the issues arena and the prefix of the review
     * arena.
     */
    override val arenaId: String get() = CodeReviewIssuesArena.arenaIdForExtRecord(CodeReviewArena.prefix)
}
