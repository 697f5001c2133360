package runtime.ui

/**
 * A table of contents built from [entries]: each entry sits under the groups it names, groups with the same id at one
 * level are one group, and groups and entries keep the order they are first met in.
 */
class TocTreeModel<T>(val entries: List<TocEntry<T>>) {
    val roots: List<TocNode<T>> = build(entries, 0)

    private fun build(entries: List<TocEntry<T>>, depth: Int): List<TocNode<T>> {
        val nodes = mutableListOf<Any>()
        val groups = mutableMapOf<TocGroupId, MutableList<TocEntry<T>>>()
        entries.forEach { entry ->
            val id = entry.groups.getOrNull(depth)
            if (id == null) nodes.add(entry)
            else groups.getOrPut(id) { mutableListOf<TocEntry<T>>().also { nodes.add(id) } }.add(entry)
        }
        @Suppress("UNCHECKED_CAST")
        return nodes.map { node -> if (node is TocGroupId) TocGroup(node, build(groups.getValue(node), depth + 1)) else node as TocEntry<T> }
    }
}

/** The entries' values in the order the tree shows them (depth first). */
fun <T> TocTreeModel<T>.leafs(): List<T> {
    fun collect(node: TocNode<T>): List<T> = when (node) {
        is TocEntry -> listOf(node.value)
        is TocGroup -> node.children.flatMap(::collect)
    }
    return roots.flatMap(::collect)
}
