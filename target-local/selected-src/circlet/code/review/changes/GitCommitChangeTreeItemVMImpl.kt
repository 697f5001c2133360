package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitDiffSize
import circlet.client.api.GitEntryType
import circlet.client.api.visiblePath

import runtime.reactive.Property

class GitCommitChangeTreeItemVMImpl(
    override val change: GitCommitChangeInRepository,
    override val isHighlighted: Property<Boolean>,
    override val fileDetails: Property<FileDetails?>,
    override val diffSize: Property<GitDiffSize?>
) : ChangeTreeItemVM<GitCommitChangeInRepository> {
    override val changeTypeIcon: ChangeTreeItemIcon = when (change.change.changeType) {
        GitCommitChangeType.ADDED -> ChangeTreeItemIcon.Added
        GitCommitChangeType.DELETED -> ChangeTreeItemIcon.Deleted
        else -> {
            val newPath = change.change.new?.path
            val oldPath = change.change.old?.path
            // A null old or new path on one side counts as a rename unless both are null; equal
            // paths mean an in-place modification.
            if (newPath == oldPath) {
                ChangeTreeItemIcon.Modified
            } else {
                // Renamed carries the old path, which can be null when only the new side exists.
                ChangeTreeItemIcon.Renamed(oldPath)
            }
        }
    }

    /**
     * Prefer the new entry's type, falling back to the old one so deleted entries still have a
     * type.
     */
    override val type: GitEntryType? = change.change.new?.type ?: change.change.old?.type

    override val visiblePath: String = change.change.visiblePath
}
