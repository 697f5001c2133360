/*
 * Builds a discussions jumper over draft discussions only, labelled "Drafts". The factory loads
 * the review's pending-message arena and keeps each discussion whose id matches some pending
 * record's codeDiscussionId. It passes that filtered list to the base jumper and reports readiness
 * from the arena's last loaded state.
 */
package circlet.code.review.changes

import circlet.code.api.CodeReviewPendingMessage
import circlet.code.api.CodeReviewRecord
import circlet.platform.client.recordsLive
import runtime.reactive.emptyRefComparableList
import runtime.reactive.property
import runtime.reactive.property.flatMap
import runtime.reactive.refComparable
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.chat.reviewPendingMessageArena
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime

import runtime.reactive.LoadingValue
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.derived
import runtime.reactive.lastLoadedValueOrNull

class PendingDiscussionsJumperProvider<TChange>(
    lifetime: Lifetime,
    changes: SortedChanges<TChange>,
    discussionList: Property<RefComparableList<PropagatedCodeDiscussion>>,
    override val ready: Property<LoadingValue<Any>>,
    featureFlags: FeatureFlagsVm
) : BaseDiscussionsJumperProvider<TChange>(lifetime, "Drafts", changes, discussionList, featureFlags) {
    companion object {
        fun <TChange> create(
            lifetime: Lifetime,
            workspace: Workspace,
            codeReview: Ref<CodeReviewRecord>,
            discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
            changes: SortedChanges<TChange>,
            featureFlags: FeatureFlagsVm
        ): PendingDiscussionsJumperProvider<TChange> {
            val allDiscussions = lifetime.allDiscussions(discussions)
            val pendingArenaAsync = lifetime.reviewPendingMessageArena(workspace.client, codeReview)
            // Arena loading is asynchronous; this yields null until the first load, and the
            // flatMap below turns that into a null records property.
            val pendingArena = lifetime.lastLoadedValueOrNull(pendingArenaAsync)
            // Pending (draft) message records of the review's arena, once it has loaded
            val records = lifetime.flatMap(pendingArena) { arena -> arena?.recordsLive<CodeReviewPendingMessage>(lifetime) ?: property(null) }
            // Only the discussions that have pending records
            val derivedDiscussionList = lifetime.derived {
                // Stays empty until the pending records load; the jumper is not ready until then.
                val pendingRecords = records.live ?: return@derived emptyRefComparableList()
                // A discussion is kept once, however many drafts point at it; for example, 3
                // drafts on 1 of 10 discussions yield a one-item list.
                allDiscussions.live.filter { discussion -> pendingRecords.any { it.codeDiscussionId == discussion.discussion.id } }.refComparable()
            }
            // Readiness follows the arena, not the derived list, so the early empty list can be
            // told apart from a loaded arena with no drafts.
            return PendingDiscussionsJumperProvider(
                lifetime,
                changes,
                derivedDiscussionList,
                pendingArenaAsync.lastLoaded,
                featureFlags
            )
        }
    }
}
