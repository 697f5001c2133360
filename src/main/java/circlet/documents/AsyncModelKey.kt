/*
 * Maps a tree item to its key, giving null when the item is null.
 */
package circlet.documents

internal object AsyncModelKey {
    operator fun invoke(it: DocumentsTreeItem?): String? {
        return it?.key
    }
}
