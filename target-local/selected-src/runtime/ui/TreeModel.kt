package runtime.ui

import runtime.reactive.Property

/** A tree whose nodes load their children on demand. */
interface TreeModel {
    val root: Property<TreeModelNode>
    /** Asks for the children of the node holding [value]. */
    fun expand(value: Any)
    fun expandAll()
}
