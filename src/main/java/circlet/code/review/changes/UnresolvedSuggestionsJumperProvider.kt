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
    lifetime.allDiscussions(discussions).let { all ->
        lifetime.derived { all.live.filter { it.discussion.property().live.discussionState == DiscussionState.OPEN_SUGGESTION }.refComparable() }
    },
    featureFlags,
)
