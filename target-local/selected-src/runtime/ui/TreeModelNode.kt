package runtime.ui

/** Whether a tree node has children, as far as is known yet. */
enum class HasChildrenState { Unknown, InProgress, Has, HasNot }

interface TreeModelNode {
    val value: Any?
    val childrenState: HasChildrenState
    val children: List<TreeModelNode>

    /** This node and all nodes below it, depth first. */
    fun flat(): List<TreeModelNode> = listOf(this) + children.flatMap { it.flat() }
}

class TreeModelNodeImpl(
    override val value: Any?,
    override val childrenState: HasChildrenState,
    override val children: List<TreeModelNode>,
) : TreeModelNode
