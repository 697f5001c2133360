package circlet.client.api

import circlet.platform.api.Arena

object DocumentFolderArena : Arena<DocumentFolderRecord> {
    override val prefix: String = "document-folder"
}
