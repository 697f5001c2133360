package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class DocumentSharingAccessType : SharingAccessType {
    /**
     * toString returns the same token as the URL constant, so string rendering matches the URL
     * parameter.
     */
    @HttpApiUrlParam.Const("viewer")
    object Viewer : DocumentSharingAccessType() {
        override fun toString(): String {
            return "viewer"
        }
    }

    @HttpApiUrlParam.Const("editor")
    object Editor : DocumentSharingAccessType() {
        override fun toString(): String {
            return "editor"
        }
    }

    @HttpApiUrlParam.Const("manager")
    object Manager : DocumentSharingAccessType() {
        override fun toString(): String {
            return "manager"
        }
    }

    /**
     * Access levels nest: Manager grants everything Editor does, and Editor grants everything
     * Viewer does.
     */
    override fun grants(other: SharingAccessType): Boolean {
        return when (this) {
            Viewer -> other == Viewer
            Editor -> other in arrayOf(Viewer, Editor)
            Manager -> other in arrayOf(Viewer, Editor, Manager)
            else -> false
        }
    }
}
