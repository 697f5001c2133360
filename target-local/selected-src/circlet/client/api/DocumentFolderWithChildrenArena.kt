package circlet.client.api

import circlet.platform.api.Arena

object DocumentFolderWithChildrenArena : Arena<DocumentFolderWithChildren> {
    override val prefix: String = "document-folder-with-children"
}
