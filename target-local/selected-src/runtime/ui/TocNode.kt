package runtime.ui

/**
 * A node of a [TocTreeModel]: a group of entries (a directory, a repository) or an entry holding a value.
 */
sealed interface TocNode<T>

/** A value placed in the tree under [groups], outermost first. */
class TocEntry<T>(val groups: List<TocGroupId>, val value: T) : TocNode<T>

/** The group [id] with the groups and entries under it, in the order they were first met. */
class TocGroup<T>(val id: TocGroupId, val children: List<TocNode<T>>) : TocNode<T>
