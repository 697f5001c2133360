/*
 * Forwards each folder in a batch to an optional callback as a ref in the provider client's arena.
 * The flag passed with it is true when the folder's id is already a key in the given map.
 */
package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref
import circlet.platform.api.toRef

private class FolderUpdateNotifier(
    private val onFolderUpdate: ((Ref<DocumentFolder>, Boolean) -> Unit)?,
    private val provider: PersonalDocumentsTreeDataProvider,
    private val foldersMap: Map<String, DocumentFolder>
) {
    suspend operator fun invoke(foldersNew: List<DocumentFolder>) {
        for (folderNew in foldersNew) {
            // With no callback set, the loop runs but nothing is called.
            onFolderUpdate?.let {
                it(
                    folderNew.toRef(provider.client.arena),
                    foldersMap.keys.contains(folderNew.id)
                )
            }
        }
    }
}
