package circlet.code.review.changes

import circlet.code.DiscussionState
import circlet.code.api.PropagatedCodeDiscussion
import circlet.permissions.FeatureFlagsVm
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ObservableMutableMap

/**
 * Jumps across the suggested edits not yet accepted or rejected.
 */
class UnresolvedSuggestionsJumperProvider<TChange>(
    lifetime: Lifetime,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    changes: SortedChanges<TChange>,
    featureFlags: FeatureFlagsVm
) : BaseDiscussionsJumperProvider<TChange>(
    lifetime,
    "Unresolved suggestions",
    changes,
    lifetime.discussionsInState(discussions, DiscussionState.OPEN_SUGGESTION),
    featureFlags,
)
