/*
 * Maps a reactive list of propagated code discussions onto a review's ordered changes and exposes
 * them as jump targets. items groups discussions by anchor file and emits one NthDiscussion per
 * discussion in each matching change. count follows items, and canBeSelected gates on ready, the
 * isEnabled extension and an optional feature flag.
 */
package circlet.code.review.changes

import circlet.code.FileListLocation.NthDiscussion
import circlet.code.api.PropagatedCodeDiscussion
import circlet.m2.jumper.JumperProvider
import circlet.m2.jumper.isEnabled
import circlet.permissions.FeatureFlagsVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.featureFlags.FeatureFlag
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.derived
import runtime.reactive.isLoaded
import runtime.reactive.property

abstract class BaseDiscussionsJumperProvider<TChange>(
    override val lifetime: Lifetime,
    override val title: String,
    val changes: SortedChanges<TChange>,
    val discussionList: Property<RefComparableList<PropagatedCodeDiscussion>>,
    private val featureFlags: FeatureFlagsVm,
    private val featureFlag: FeatureFlag? = null
) : JumperProvider<NthDiscussion<TChange>>, Lifetimed {

    override val items: Property<List<NthDiscussion<TChange>>> = derived {
        val grouped = discussionList.live
            .groupBy {
                // A discussion whose anchor has neither line nor oldLine is grouped under null
                // instead of a file name.
                when {
                    it.anchor.line != null -> it.anchor.filename
                    it.anchor.oldLine != null -> it.anchor.filename
                    else -> null
                }
            }

        // Item order follows changes.sortedChanges, not discussion order, and changes without
        // discussions are dropped. Every item for a file carries that file's full discussion id
        // set plus its own index: a file with 3 discussions yields indices 0, 1 and 2, all sharing
        // one set.
        changes.sortedChanges
            .mapNotNull { ch ->
                grouped[changes.getVisiblePath(ch)]?.let { ch to it }
            }
            .flatMap { (ch, discussions) ->
                discussions.indices.map { index ->
                    NthDiscussion(ch, discussions.map { it.discussion.id }.toSet(), index)
                }
            }
    }


    /**
     * Counts jump targets, meaning only discussions on files present among the changes.
     */
    override val count: Property<Int?> = derived {
        items.live?.size
    }


    /**
     * Built once at construction and read live in canBeSelected.
     */
    private val isEnabled = isEnabled()


    /**
     * Not ready or not enabled gives false. With no featureFlag the provider is selectable;
     * otherwise the flag's live state decides.
     */
    override val canBeSelected: Property<Boolean> = derived {

        if (!ready.live.isLoaded) return@derived false

        if (!isEnabled.live) return@derived false


        featureFlag ?: return@derived true

        featureFlags.isEnabled(featureFlag).live
    }


    /**
     * Starts loaded and stays loaded unless a subclass overrides it.
     */
    override val ready: Property<LoadingValue<Any>> = property(LoadingValue.Loaded(Unit))
}
