package circlet.code.review.changes

import circlet.client.api.GitDiffSize
import circlet.client.api.GitEntryType
import runtime.reactive.Property

/** A changed file as a changes tree shows it. */
interface ChangeTreeItemVM<TChange> {
    val change: TChange
    val isHighlighted: Property<Boolean>
    val fileDetails: Property<FileDetails?>
    val diffSize: Property<GitDiffSize?>
    val changeTypeIcon: ChangeTreeItemIcon
    val type: GitEntryType?
    val visiblePath: String
}
