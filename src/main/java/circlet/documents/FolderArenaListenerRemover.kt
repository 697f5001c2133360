/*
 * A callable that, when invoked, removes the folder's arena id from the provider's
 * arenas-with-listeners value by assigning a new value, not by mutating it in place.
 */
package circlet.documents

import circlet.client.api.DocumentFolder

internal class FolderArenaListenerRemover(
    private val provider: DocumentsTreeDataProviderBase,
    private val folder: DocumentFolder,
) : () -> Unit {
    override fun invoke() {
        val folderArenas = provider.arenasWithListeners.value
        provider.arenasWithListeners.value = folderArenas.minus(folder.arenaId)
    }
}
