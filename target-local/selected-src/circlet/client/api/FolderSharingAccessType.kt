package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

/**
 * The Const values are the URL forms, and toString returns the same strings.
 */
@HttpApiUrlParam
sealed class FolderSharingAccessType : SharingAccessType {
    @HttpApiUrlParam.Const("viewer")
    object Viewer : FolderSharingAccessType() {
        override fun toString(): String = "viewer"
    }

    @HttpApiUrlParam.Const("editor")
    object Editor : FolderSharingAccessType() {
        override fun toString(): String = "editor"
    }

    @HttpApiUrlParam.Const("manager")
    object Manager : FolderSharingAccessType() {
        override fun toString(): String = "manager"
    }

    /**
     * Each level grants itself and every lower level. Manager covers Editor and Viewer, and Editor
     * covers Viewer. A SharingAccessType that is not a folder type is never granted.
     */
    override fun grants(other: SharingAccessType): Boolean = when (this) {
        Viewer -> other == Viewer
        Editor -> other in listOf(Viewer, Editor)
        Manager -> other in listOf(Viewer, Editor, Manager)
    }
}
