package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

/**
 * Turns each updated folder into a reference on the client's arena and forwards it without a flag
 * value.
 */
internal class FolderUpdateHandler(
    private val onFolderUpdate: (Ref<DocumentFolder>, Boolean?) -> Unit,
    private val client: KCircletClient,
) : (DocumentFolder) -> Unit {
    override fun invoke(folder: DocumentFolder) {
        onFolderUpdate(Ref(folder.id, folder.arenaId, client.arena), null)
    }
}
