/*
 * Navigation details for a review result. location is built from the separate project key and
 * review number, not from details. branchPair holds optional source and target branch display
 * names computed by ReviewGotoItemPresenter.
 */
package circlet.code.vm

import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import circlet.code.api.GoToEverythingReviewDetails
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

class GotoReview(
    override val key: String,
    private val projectKey: ProjectKey,
    private val reviewNumber: Int,
    override val details: GoToEverythingReviewDetails,
    val branchPair: BranchPair?
) : GotoItemDetailsWithLocation, GotoItemSerializableDetails<GoToEverythingReviewDetails> {
    /**
     * ReviewGotoItemPresenter creates this only when both branch names are known, so neither side
     * is ever missing.
     */
    class BranchPair(val source: String, val target: String)

    override val location: Location
        get() = Navigator.p.project(projectKey).review(reviewNumber)
}
