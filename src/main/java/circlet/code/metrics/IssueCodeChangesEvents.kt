/*
 * Declares a counter metrics group for linking issues to commits and code reviews, with one added
 * event and one removed event for each. Every event records whether the link was automatic, which
 * IssueType the issue has, and whether the item sits in a mirrored repository. The review events
 * also record whether the review is a merge request rather than a commit-set review.
 */
package circlet.code.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object IssueCodeChangesEvents : MetricsEventGroup(
        "issues-code-changes",
        "Linking issues to commits and code reviews",
        MetricsEventGroup.Type.COUNTER,
        5
) {
    /**
     * The two added events pass an explicit null as the fourth constructor argument, which the
     * removed events leave out.
     */
    object CommitLinkAdded : MetricsEvent(
            IssueCodeChangesEvents,
            "commit-link-added",
            "Commit linked to issue",
            null
    ) {
        /**
         * By its description, automatic linking comes from the issue number in the commit message,
         * while the review event below relies on the title instead.
         */
        val autoLinked = boolean("autoLinked", "Whether the commit is linked automatically based on issue number in commit message")
        val issueType = enum<IssueType>("issueType", "What kind of an issue it was")
        val fromMirroredRepo = boolean("fromMirroredRepo", "Whether the commit resides in mirrored repository")
    }

    object CodeReviewLinkAdded : MetricsEvent(
            IssueCodeChangesEvents,
            "code-review-link",
            "Code review linked to issue",
            null
    ) {
        val autoLinked = boolean("autoLinked", "Whether the CR is linked automatically based on issue number in title")
        val issueType = enum<IssueType>("issueType", "What kind of an issue it was")
        val isMergeRequest = boolean("isMergeRequest", "Whether this is a commit-set review or a merge request")
        /**
         * This field and both removed events' autoLinked pass a third argument true, which the
         * commit events' fromMirroredRepo fields omit.
         */
        val fromMirroredRepo = boolean("fromMirroredRepo", "Whether the merge request resides in mirrored repository", true)
    }

    object CommitLinkRemoved : MetricsEvent(
            IssueCodeChangesEvents,
            "commit-link-removed",
            "Commit removed from issue by user or API call"
    ) {
        val autoLinked = boolean("autoLinked", "Whether the commit has been linked automatically", true)
        val issueType = enum<IssueType>("issueType", "What kind of an issue it was")
        val fromMirroredRepo = boolean("fromMirroredRepo", "Whether the commit resides in mirrored repository")
    }

    object CodeReviewLinkRemoved : MetricsEvent(
            IssueCodeChangesEvents,
            "code-review-link-removed",
            "Code review removed from issue by user or API call"
    ) {
        val autoLinked = boolean("autoLinked", "Whether the CR has been linked automatically", true)
        val issueType = enum<IssueType>("issueType", "What kind of an issue it was")
        val isMergeRequest = boolean("isMergeRequest", "Whether this is a commit-set review or a merge request")
        val fromMirroredRepo = boolean("fromMirroredRepo", "Whether the merge request resides in mirrored repository", true)
    }

    /**
     * Separates Space issues, Space issue drafts and external issues, and it is the type of every
     * issueType field in this group.
     */
    enum class IssueType {
        SPACE_ISSUE,
        SPACE_ISSUE_DRAFT,
        EXTERNAL_ISSUE
    }
}
