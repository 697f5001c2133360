package runtime.ui

/** What a [TocGroup] stands for; entries with equal ids at one level share the group. */
interface TocGroupId

/** A directory: [key] names it uniquely in the tree (its path, within its root), [name] is what is shown. */
data class DirectoryGroupId(val key: String, val name: String) : TocGroupId

/** A group at the top of the tree (a repository), named [name]. */
open class RootGroupId(val name: String) : TocGroupId {
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class && (other as RootGroupId).name == name
    override fun hashCode(): Int = name.hashCode()
    override fun toString(): String = "${this::class.simpleName}($name)"
}
