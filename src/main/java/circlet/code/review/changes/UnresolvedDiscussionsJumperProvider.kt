package circlet.code.review.changes

import circlet.code.DiscussionState
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.discussionState
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.property
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ObservableMutableMap
import runtime.reactive.derived
import runtime.reactive.refComparable

/**
 * Jumps across the discussions still open (no suggestion among them: those have their own jumper).
 */
class UnresolvedDiscussionsJumperProvider<TChange>(
    lifetime: Lifetime,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    changes: SortedChanges<TChange>,
    featureFlags: FeatureFlagsVm
) : BaseDiscussionsJumperProvider<TChange>(
    lifetime,
    "Unresolved discussions",
    changes,
    lifetime.allDiscussions(discussions).let { all ->
        lifetime.derived { all.live.filter { it.discussion.property().live.discussionState == DiscussionState.UNRESOLVED }.refComparable() }
    },
    featureFlags,
)
