package circlet.client.api

import circlet.platform.api.Arena

object DocumentFolderItemsArena : Arena<DocumentFolderItems> {
    override val prefix: String = "document-folder-items"
}
