package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiName
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

/**
 * Client API for documents and folders. Most operations return a Ref to the affected entity rather
 * than the entity itself.
 */
interface Documents : Api {
    /**
     * Flags are numbered within the "documents" group. Each number must stay unique, and a number
     * must not be reused once it has been assigned.
     */
    object Flags : ApiFlags("documents") {
        /**
         * These three flags are tied to an obsolete on-premise version, so clients built against
         * that version and later can assume the features are present.
         */
        object DeleteDocumentsForever : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object SearchFolderItems : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object PreviewFolders : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        /**
         * Each flag here is tied to the on-premise version that introduced the feature. Callers
         * should check the flag before relying on the annotated member.
         */
        object MentionsInTextDocuments : ApiFlag(4, Flags, SpaceOnPremiseVersions.v2023_2)
        object FormatMigrationMode : ApiFlag(5, Flags, SpaceOnPremiseVersions.v2023_2)
        object GetProjectPins: ApiFlag(6, Flags, SpaceOnPremiseVersions.v2023_2)
        object RichTextDocuments: ApiFlag(7, Flags, SpaceOnPremiseVersions.v2023_2)

        object SearchIncludeBody: ApiFlag(8, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun document(id: String): Ref<Document>

    suspend fun getDocumentByAlias(containerInfoIn: DocumentContainerInfoIn, alias: String): Ref<Document>

    suspend fun createDocument2(title: String? = null, folderTid: String? = null, bodyIn: DocumentBodyCreateIn<DocumentBodyInfo>, publicationDetailsIn: PublicationDetailsIn<PublicationDetails>? = null, published: Boolean = false): Ref<Document>

    /**
     * A null title or updateIn leaves that part unchanged. publicationDetailsIn uses KOption so
     * that "not passed" (none) can be told apart from an explicit value.
     */
    suspend fun update(id: String, title: String? = null, updateIn: DocumentBodyUpdateIn<DocumentBodyInfo>? = null, publicationDetailsIn: KOption<PublicationDetailsIn<PublicationDetails>> = KOption.none()): Ref<Document>

    suspend fun rootFolder(containerId: String, containerType: String): Ref<DocumentFolder>

    suspend fun copyDocument(id: String, title: String, folderTid: String? = null): Ref<Document>

    /**
     * A null folderTid is passed explicitly here, unlike in copyDocument, so the caller always has
     * to state the target folder.
     */
    suspend fun moveDocument2(id: String, folderTid: String?, title: String? = null): Ref<Document>

    suspend fun starred(containerInfo: DocumentContainerInfoIn? = null): DocumentsStars

    suspend fun findDocumentByBody(bodyId: String, bodyType: String): Ref<Document>

    suspend fun archiveDocument(documentTid: String)

    /**
     * Only available when the DeleteDocumentsForever flag is enabled. archiveDocument is the
     * variant without a flag requirement.
     */
    @ApiFlagAnnotation(cls = Flags.DeleteDocumentsForever::class)
    suspend fun deleteDocumentForever(documentTid: String)

    suspend fun replaceFolderCover(folderTid: String, documentTid: String)

    suspend fun removeFolderCover(folderTid: String)

    suspend fun createFolder2(name: String, parentId: String?): Ref<DocumentFolder>

    /**
     * The parameter is named folderId in Kotlin but is sent over HTTP as "id".
     */
    suspend fun renameFolder2(@HttpApiName("id") folderId: String, name: String)

    suspend fun removeFolder2(@HttpApiName("id") folderId: String)

    suspend fun moveFolder2(@HttpApiName("id") folderId: String, parentFolderId: String): Ref<DocumentFolder>

    suspend fun folderByAlias2(alias: String): Ref<DocumentFolder>

    suspend fun restoreDocument(id: String): Ref<Document>

    suspend fun userLeft2(id: String)

    /**
     * The access members below require GranularPermissions. The deprecated editor and team calls
     * further down are their older replacements.
     */
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    suspend fun documentOwnAccess(@HttpApiName("id") documentId: String): DocumentAccess

    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    suspend fun folderOwnAccess(@HttpApiName("id") folderTid: String): FolderAccess

    /**
     * Passing silent = true is meant to suppress notifications about the change to access.
     */
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    suspend fun updateDocumentAccess(@HttpApiName("id") documentId: String, accessChange: UpdateDocumentAccessIn, silent: Boolean = false)

    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    suspend fun updateFolderAccess(@HttpApiName("id") folderTid: String, accessChange: UpdateFolderAccessIn, silent: Boolean = false)

    //region Deprecated
    @Deprecated("In favour of updateDocumentAccess")
    suspend fun updateEditorsAndTeams(@HttpApiName("id") documentId: String, addEditorIds: List<String>? = null, addTeamIds: List<String>? = null, removeEditorIds: List<String>? = null, removeTeamIds: List<String>? = null, silent: Boolean? = null)

    @Deprecated("In favour of documentOwnAccess")
    suspend fun editors2(@HttpApiName("id") documentId: String): List<Ref<TD_MemberProfile>>

    @Deprecated("In favour of documentOwnAccess")
    suspend fun editorsTeams2(@HttpApiName("id") documentId: String): List<Ref<TD_Team>>

    @Deprecated("in favour of updateDocumentAccess")
    suspend fun addEditor2(@HttpApiName("id") documentId: String, editorId: String, silent: Boolean? = null)

    @Deprecated("in favour of updateFolderAccess")
    suspend fun addFolderEditor(@HttpApiName("id") folderId: String, editorId: String, silent: Boolean = false)

    @Deprecated("In favour of updateDocumentAccess")
    suspend fun removeEditor2(@HttpApiName("id") documentId: String, editorId: String, silent: Boolean? = null)

    @Deprecated("In favour of updateFolderAccess")
    suspend fun removeFolderEditor(@HttpApiName("id") folderId: String, editorId: String, silent: Boolean? = null)

    @Deprecated("In favour of updateDocumentAccess")
    suspend fun addEditorsTeam2(@HttpApiName("id") documentId: String, teamId: String, silent: Boolean? = null)

    @Deprecated("In favour of updateDocumentAccess")
    suspend fun addFolderEditorsTeam(@HttpApiName("id") folderId: String, teamId: String, silent: Boolean = false)

    @Deprecated("In favour of updateDocumentAccess")
    suspend fun removeEditorsTeam2(@HttpApiName("id") documentId: String, teamId: String, silent: Boolean? = null)

    /**
     * This call takes a folder id, although its deprecation message points to
     * updateDocumentAccess.
     */
    @Deprecated("In favour of updateDocumentAccess")
    suspend fun removeFolderEditorsTeam2(@HttpApiName("id") folderId: String, teamId: String, silent: Boolean? = null)
    //endregion

    suspend fun recordReadAndGetUserMeta(id: String): DocumentUserMeta

    suspend fun changeDocumentMode(id: String, mode: DocumentMode)

    /**
     * scope is required. statsToCount may be null.
     */
    suspend fun stats(statsToCount: List<String>? = null, scope: StatsScopeIdentifier): DocumentsStats

    suspend fun resolveDocument(link: String): Ref<Document>

    @ApiFlagAnnotation(cls = Flags.FormatMigrationMode::class)
    suspend fun formatMigrationEnabled() : Boolean
}
