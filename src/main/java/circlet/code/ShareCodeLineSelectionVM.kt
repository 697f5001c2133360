/*
 * Contract for the panel that shares selected lines. On top of the temporary selection it adds the
 * project, the file name, loading contributors, an analytics context, the issue permission, and a
 * link location that tracks the range. It also builds the action VM that does the sharing.
 */
package circlet.code

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.TD_MemberProfile
import circlet.code.metrics.CodeReviewEvents
import circlet.code.review.discussions.LineRangeBase
import circlet.code.review.discussions.TemporaryFileSelectionVM
import circlet.platform.api.Ref
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.routing.Location

/**
 * The panel for sharing selected lines of a file: the link to the lines and what sharing them needs.
 */
interface ShareCodeLineSelectionVM<TRange : LineRangeBase<TLine>, TLine> : TemporaryFileSelectionVM<TRange, TLine> {
    val projectComplete: PR_ProjectComplete
    val fileName: String
    val fileContributors: LoadingProperty<List<Ref<TD_MemberProfile>>>
    val context: CodeReviewEvents.ShareLinkActionContext
    val canCreateIssues: Boolean
    /**
     * A Property, so the link changes along with the selection.
     */
    val lineRangeLocation: Property<Location>

    fun createShareCodeLineActionVM(): ShareCodeLineActionVM<TRange, TLine>
}
