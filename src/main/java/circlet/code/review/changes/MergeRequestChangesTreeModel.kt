/*
 * Builds a loading changes-tree model for a merge preview. Discussion counters are aggregated from
 * the discussion map and narrowed to one repository. The tree is created only once the reading
 * model has loaded, so consumers see a loading state until then.
 */
package circlet.code.review.changes

import circlet.client.api.GitMergedFile
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.compare.CompareBranchesChangesTreeVM
import circlet.code.review.MergePreviewWithFiles
import circlet.code.review.ReviewChangesReadingVMImpl
import circlet.code.review.discussions.aggregateCounters
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.derivedLoading
import runtime.reactive.property.map

/**
 * The file tree of a merge request's merge preview, once its reading states are loaded; the discussion counts are
 * those of [repositoryName].
 */
fun Lifetimed.mergeRequestChangesTreeModel(
    changesReadingModelAsync: LoadingProperty<ReviewChangesReadingVMImpl<GitMergedFile>>,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    selectedChange: MutableProperty<GitMergedFile?>,
    highlightedChange: Property<GitMergedFile?>,
    repositoryName: String,
    mergePreview: MergePreviewWithFiles
): LoadingProperty<CompareBranchesChangesTreeVM> {
    // A repository with no discussions gets an empty DiscussionCounters instead of null, so the
    // tree always has counters to read.
    val counters = map(aggregateCounters(discussions)) { it[repositoryName] ?: DiscussionCounters(emptyMap()) }
    return derivedLoading {
        // Reading through liveLoaded ties this derivation to the reading model: it stays loading
        // until that loads, and it is recomputed when that changes.
        val readingModel = changesReadingModelAsync.liveLoaded
        // counters is passed as a property, not its current value, so the tree follows later
        // changes to the discussions.
        CompareBranchesChangesTreeVM(lifetime, selectedChange, highlightedChange, repositoryName, mergePreview, readingModel, counters)
    }
}
