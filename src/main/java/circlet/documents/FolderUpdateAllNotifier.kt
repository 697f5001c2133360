/*
 * Forwards each folder in a batch to the update callback as a ref in the provider client's arena,
 * always passing null as the second argument.
 */
package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref
import circlet.platform.api.toRef

private class FolderUpdateAllNotifier(
    private val onFolderUpdate: (Ref<DocumentFolder>, Boolean?) -> Unit,
    private val provider: PersonalDocumentsTreeDataProvider
) {
    suspend operator fun invoke(foldersNew: List<DocumentFolder>) {
        foldersNew.forEach {
            onFolderUpdate(it.toRef(provider.client.arena), null)
        }
    }
}
