/*
 * Turns a commit-set review's changes into the data for a file tree: each change becomes a
 * repository-scoped change and serves as the key of every per-file map. The change list, the
 * completeness flag and the diff sizes are read once at construction. Per-file details are a
 * reactive property rebuilt from reading states and discussion counters. The tree model and the
 * node key function come from shared helpers.
 */
package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitDiffSize
import circlet.client.api.ProjectKey
import circlet.client.api.visiblePath
import circlet.code.api.CodeReviewRecord
import circlet.code.api.DiscussionCounter
import circlet.code.api.toChangeInRepository
import circlet.code.review.toReviewChangeId
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.property.map
import runtime.reactive.refComparable
import runtime.ui.TocNode
import runtime.ui.TocTreeModel
import kotlin.reflect.KFunction

class ReviewChangesTreeVM(
    override val lifetime: Lifetime,
    override val selectedChange: MutableProperty<GitCommitChangeInRepository?>,
    override val highlightedChange: Property<GitCommitChangeInRepository?>,
    changesModel: CommitSetReviewChangesModel,
    discussionCounters: Property<RefComparableMap<String, DiscussionCounters>>,
    val projectKey: ProjectKey,
    review: Ref<CodeReviewRecord>
) : ChangesTreeVM<GitCommitChangeInRepository> {
    val review = review

    /**
     * This initializer runs once, so later updates to changesModel.changes do not appear here.
     */
    override val changes: List<GitCommitChangeInRepository> = changesModel.changes.map { it.toChangeInRepository() }
    override val changesComplete: Boolean = changesModel.changesAreComplete

    /**
     * Rebuilt whenever either readingStates or discussionCounters emits; the whole map is
     * recreated each time.
     */
    override val filesToDetails: Property<RefComparableMap<GitCommitChangeInRepository, FileDetails>> =
        map(changesModel.readingStates, discussionCounters) { readingStates, counters ->
            refComparable(changesModel.changes.associate {
                // The converted change is the map key, so lookups with changes from the list above
                // depend on equal conversions.
                val repositoryChange = it.toChangeInRepository()
                // A missing repository or path counter gives DiscussionCounter.ZERO, and a change
                // with no reading state counts as unread.
                repositoryChange to FileDetails(
                    discussionsCount = counters[repositoryChange.repository]?.getForPath(repositoryChange.change.visiblePath)
                        ?: DiscussionCounter.ZERO,
                    isRead = readingStates[repositoryChange.toReviewChangeId()]?.read ?: false,
                    markAsManualRead = { read -> changesModel.markAsManualRead(repositoryChange, read) }
                )
            })
        }

    /**
     * A change without a diff size maps to GitDiffSize(0, 0) rather than being left out.
     */
    override val diffSize: RefComparableMap<GitCommitChangeInRepository, GitDiffSize> =
        refComparable(changesModel.changes.associate { it.toChangeInRepository() to (it.change.diffSize ?: GitDiffSize(0, 0)) })

    override val treeModel: TocTreeModel<ChangeTreeItemVM<GitCommitChangeInRepository>> = commitChangeTocTreeModel()
    /**
     * When getCommitChangeKey returns null, the node itself serves as the key.
     */
    override val keyFn: (TocNode<ChangeTreeItemVM<GitCommitChangeInRepository>>) -> Any = { getCommitChangeKey(it) ?: it }
}
