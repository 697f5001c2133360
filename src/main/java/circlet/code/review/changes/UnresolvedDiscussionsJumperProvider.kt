package circlet.code.review.changes

import circlet.code.DiscussionState
import circlet.code.api.PropagatedCodeDiscussion
import circlet.permissions.FeatureFlagsVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ObservableMutableMap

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
    lifetime.discussionsInState(discussions, DiscussionState.UNRESOLVED),
    featureFlags,
)
