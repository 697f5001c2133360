/*
 * Supplies the "All discussions" jumper over the discussions that the lifetime's allDiscussions
 * builds from the given map. The base class turns them into per-file jump targets, and this
 * subclass replaces only the selectable check.
 */
package circlet.code.review.changes

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.chat.DiscussionInJumper
import circlet.code.chat.isAllDiscussionsEnabled
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.property
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.isLoaded

class AllDiscussionsJumperProvider<TChange>(
    lifetime: Lifetime,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    changes: SortedChanges<TChange>,
    featureFlags: FeatureFlagsVm
) : BaseDiscussionsJumperProvider<TChange>(
    lifetime,
    "All discussions",
    changes,
    lifetime.allDiscussions(discussions),
    featureFlags,
) {

    /**
     * Waits for ready, then wraps each discussion's current record and lets
     * isAllDiscussionsEnabled judge them together with the item count. Reading each record through
     * live ties the result to record changes. The base class's isEnabled and featureFlag checks
     * are not consulted here.
     */
    override val canBeSelected: Property<Boolean> = derived {
        if (!ready.live.isLoaded) return@derived false
        val discussionsInJumper = discussionList.live.map { propagatedDiscussion ->
            val discussion = propagatedDiscussion.discussion.property().live
            object : DiscussionInJumper {
                override val record: CodeDiscussionRecord = discussion
            }
        }
        isAllDiscussionsEnabled(count.live, discussionsInJumper)
    }
}
