package runtime.ui

/** The children a loader found for a node, and whether the node can be expanded even without them. */
data class ChildLoadResult<TNode>(val children: List<AsyncLazyModel.ChildInfo<TNode>>, val expandable: Boolean)
