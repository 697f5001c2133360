/*
 * Builds a jumper over a review's unread discussions. The factory asks the server once for the
 * unread chat contacts, reduces them to a set of contact keys, and derives the discussions whose
 * channel contact has one of those keys. The loading state of that key set also serves as the
 * jumper's readiness.
 */
package circlet.code.review.changes

import circlet.client.api.getIdentifier
import circlet.code.api.CodeReviewRecord
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.identifier
import circlet.code.api.impl.codeReviewService
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.property
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingValue
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.derived
import runtime.reactive.emptyRefComparableList
import runtime.reactive.load
import runtime.reactive.refComparable
import runtime.reactive.unsafeGetOrNull

class UnreadDiscussionsJumperProvider<TChange>(
    lifetime: Lifetime,
    changes: SortedChanges<TChange>,
    discussionList: Property<RefComparableList<PropagatedCodeDiscussion>>,
    override val ready: Property<LoadingValue<Any>>,
    featureFlags: FeatureFlagsVm
) : BaseDiscussionsJumperProvider<TChange>(lifetime, "Unread discussions", changes, discussionList, featureFlags) {
    companion object {
        /**
         * Builds the unread jumper: the discussions whose channels the server lists as the review's unread ones (by
         * their chat contacts' keys), read once.
         */
        fun <TChange> create(
            lifetime: Lifetime,
            workspace: Workspace,
            codeReview: Ref<CodeReviewRecord>,
            discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
            changes: SortedChanges<TChange>,
            featureFlags: FeatureFlagsVm
        ): UnreadDiscussionsJumperProvider<TChange> {
            val allDiscussions = lifetime.allDiscussions(discussions)
            val unreadKeys = lifetime.load {
                val contacts = workspace.client.api.codeReviewService()
                    .getUnreadReviewDiscussions(codeReview.resolve().project.getIdentifier(), codeReview.identifier)
                // Makes the returned contact refs resolvable before the resolve calls below read
                // their keys.
                workspace.client.arena.resolveRefsOrFetch(contacts)
                contacts.map { it.resolve().key }.toSet()
            }
            val unread = lifetime.derived {
                val keys = unreadKeys.live.unsafeGetOrNull()
                // unsafeGetOrNull gives null while the keys are not loaded; null and an empty set
                // both yield an empty list, so no discussion is listed before the keys arrive.
                if (keys.isNullOrEmpty()) return@derived emptyRefComparableList()
                // A discussion whose channel or contact does not resolve gives a null key, which
                // is never in the set, so it is left out. Reading the record through live
                // recomputes the list when that record changes.
                allDiscussions.live.filter { it.discussion.property().live.channel.resolveOrNull()?.contact?.key in keys }.refComparable()
            }
            // unreadKeys is passed as ready, so the jumper reports loading until the server call
            // finishes.
            return UnreadDiscussionsJumperProvider(lifetime, changes, unread, unreadKeys, featureFlags)
        }
    }
}
