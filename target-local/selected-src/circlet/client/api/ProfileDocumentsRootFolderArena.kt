package circlet.client.api

import circlet.platform.api.Arena

object ProfileDocumentsRootFolderArena : Arena<ProfileDocumentsRootFolderRecord> {
    override val prefix: String = "profile-documents-root-folder"
}
