package circlet.code.review.changes

import circlet.client.api.GitDiffSize
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.ui.TocNode
import runtime.ui.TocTreeModel

/**
 * Encapsulates objects responsible for calculating changes lists and tree
 */
interface ChangesTreeVM<TChange> : Lifetimed {
    val changes: List<TChange>
    /**
     * False while the list above may still be growing.
     */
    val changesComplete: Boolean

    val treeModel: TocTreeModel<ChangeTreeItemVM<TChange>>
    /**
     * Gives the identity used for tree nodes, so a node keeps its state across rebuilds.
     */
    val keyFn: (TocNode<ChangeTreeItemVM<TChange>>) -> Any
    val diffSize: RefComparableMap<TChange, GitDiffSize>

    /**
     * Writable, while the highlighted change is read-only.
     */
    val selectedChange: MutableProperty<TChange?>
    val highlightedChange: Property<TChange?>
    val filesToDetails: Property<RefComparableMap<TChange, FileDetails>>
}
