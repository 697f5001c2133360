/*
 * Builds the changed-files tree for a branch comparison from a merge preview. The file list is
 * read once from the preview, and `treeModel` wraps each file in a tree item. `filesToDetails`
 * recombines discussion counters and optional reading states whenever either changes, and each
 * tree item maps its own entry out of that map. Field order matters: `filesToDetails` must be
 * initialised before `treeModel`, because building the items reads it.
 */
package circlet.code.compare

import circlet.client.api.GitDiffSize
import circlet.client.api.GitEntryType
import circlet.client.api.GitMergedFile
import circlet.code.api.DiscussionCounter
import circlet.code.api.ReviewChangeIdentifier
import circlet.code.api.normalizeFilePath
import circlet.code.review.MergePreviewWithFiles
import circlet.code.review.ReviewChangesReadingVMImpl
import circlet.code.review.changes.ChangeTreeItemIcon
import circlet.code.review.changes.ChangeTreeItemVM
import circlet.code.review.changes.ChangesTreeVM
import circlet.code.review.changes.DiscussionCounters
import circlet.code.review.changes.FileDetails
import circlet.code.review.changes.buildFilesTreeModel
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.Property
import runtime.reactive.property
import runtime.reactive.refComparable
import runtime.reactive.RefComparableMap
import runtime.reactive.property.map
import runtime.ui.DirectoryGroupId
import runtime.ui.RootGroupId
import runtime.ui.TocEntry
import runtime.ui.TocGroup
import runtime.ui.TocNode
import runtime.ui.TocTreeModel
import runtime.ui.leafs

class CompareBranchesChangesTreeVM(
    override val lifetime: Lifetime,
    override val selectedChange: MutableProperty<GitMergedFile?>,
    override val highlightedChange: Property<GitMergedFile?>,
    private val repositoryName: String,
    private val mergePreview: MergePreviewWithFiles,
    changesReadingModel: ReviewChangesReadingVMImpl<GitMergedFile>?,
    discussionCounters: Property<DiscussionCounters>
) : ChangesTreeVM<GitMergedFile> {
    /**
     * The list is taken from the leaves of a tree built over the preview files, so its order
     * follows that tree rather than the input order.
     */
    override val changes: List<GitMergedFile> = buildFilesTreeModel(mergePreview.files).leafs()
    /**
     * False when the preview reported too many changes, meaning the list may be partial.
     */
    override val changesComplete: Boolean = !mergePreview.tooManyChanges
    /**
     * File entries are keyed by visible path, directory groups by their key and root groups by
     * name; any other node is its own key.
     */
    override val keyFn = fun(it: TocNode<ChangeTreeItemVM<GitMergedFile>>): Any {
        return when (it) {
            is TocEntry<ChangeTreeItemVM<GitMergedFile>> -> it.value.visiblePath
            is TocGroup<ChangeTreeItemVM<GitMergedFile>> -> when (val id = it.id) {
                is DirectoryGroupId -> id.key
                is RootGroupId -> id.name
                else -> it
            }
            else -> it
        }
    }

    /**
     * A file with no diff size counts as 0/0. The map is computed once and is not reactive.
     */
    override val diffSize = refComparable(
        changes.associateWith { it.diffSize ?: GitDiffSize(0, 0) }
    )
    /**
     * Recomputed whenever the counters or the reading states change. Without a reading model,
     * `NULL_PROPERTY` feeds null, so every file reads as true and `markAsManualRead` is null. With
     * states, a file that has no entry reads as false. The identifier's last argument is true
     * exactly when the file has no source id.
     */
    override val filesToDetails: Property<RefComparableMap<GitMergedFile, FileDetails>> =
        this.map(discussionCounters, changesReadingModel?.readingStates ?: NULL_PROPERTY) { discussionCounters, readChanges ->
            refComparable(
                changes.associateWith { change ->
                    FileDetails(
                        discussionsCount = discussionCounters?.getForPath(change.name) ?: DiscussionCounter.ZERO,
                        // without reading states every file counts as read
                        isRead = readChanges?.let { states ->
                            states[
                                ReviewChangeIdentifier(
                                    repositoryName,
                                    normalizeFilePath(change.name),
                                    change.sourceId,
                                    change.sourceId == null
                                )
                            ]?.read ?: false
                        } ?: true,
                        markAsManualRead =
                        changesReadingModel?.let { reading ->
                            { manual -> reading.markAsManualRead(change, manual) }
                        }
                    )
                }
            )
        }

    /**
     * Runs during construction, after `filesToDetails` has been set, because every item maps that
     * property.
     */
    override val treeModel: TocTreeModel<ChangeTreeItemVM<GitMergedFile>> =
        buildTreeModel(changes)

    @Suppress("MemberVisibilityCanBePrivate")
    private fun buildTreeModel(
        changes: List<GitMergedFile>
    ): TocTreeModel<ChangeTreeItemVM<GitMergedFile>> {
        val changesList = changes.map { change ->
            object : ChangeTreeItemVM<GitMergedFile> {
                override val change: GitMergedFile = change
                // Branch order decides ties. A conflicting file shows Conflict even if it was
                // renamed, and a renamed file with only a source id shows Added. Renamed applies
                // only when both ids are present or both are absent.
                override val changeTypeIcon: ChangeTreeItemIcon = when {
                    change.conflicting -> ChangeTreeItemIcon.Conflict
                    change.sourceId != null && change.targetId == null -> ChangeTreeItemIcon.Added
                    change.sourceId == null && change.targetId != null -> ChangeTreeItemIcon.Deleted
                    change.oldName != null -> ChangeTreeItemIcon.Renamed(change.oldName)
                    else -> ChangeTreeItemIcon.Modified
                }
                override val type: GitEntryType = change.entryType
                override val visiblePath: String = change.name
                // Compares by equality against the shared highlighted file, so only the matching
                // item turns true.
                override val isHighlighted: Property<Boolean> =
                    this@CompareBranchesChangesTreeVM.map(highlightedChange) { it == change }
                // Null when the file has no entry in the current details map.
                override val fileDetails: Property<FileDetails?> =
                    this@CompareBranchesChangesTreeVM.map(filesToDetails) { it[change] }
                override val diffSize: Property<GitDiffSize?> = property(change.diffSize)
            }
        }
        // Files are grouped into directories by their visible path.
        return buildFilesTreeModel(changesList, { it.visiblePath })
    }
}
