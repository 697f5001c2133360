package circlet.client.api

import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiFeatureFlag
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.Rest
import platform.common.ApiFlagAnnotation
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.x.ColumnSortOrder

/**
 * Every path below is relative to this resource, so each method takes the profile to fill the
 * {profile} segment.
 */
@HttpApi(resource = "team-directory/profiles/{profile}/documents")
interface PersonalDocuments : Api {
    /**
     * publicationDetailsIn is a plain nullable here, since on creation there is nothing to keep,
     * so null simply means the document is created without publication details.
     */
    @Rest.Create(displayName = "Create document")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "publicationDetailsIn", defaultValue = "null")])
    suspend fun createDocument(
        profile: ProfileIdentifier,
        name: String,
        folder: FolderIdentifier,
        bodyIn: DocumentBodyCreateIn<out DocumentBodyInfo>,
        publicationDetailsIn: PublicationDetailsIn<out PublicationDetails>? = null
    ): Ref<Document>

    /**
     * The path segment is named documentId through HttpApiName while the parameter is documentTid;
     * the annotation, not the Kotlin name, must match the path placeholder.
     */
    @Rest.Get(path = "{documentId}", displayName = "Get document")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun getDocument(
        profile: ProfileIdentifier,
        @HttpDocumentId @HttpApiName("documentId") documentTid: String
    ): Ref<Document>

    /**
     * Creates a new document from the source, taking a fresh name and target folder instead of
     * reusing the original's.
     */
    @Rest.Create(path = "{documentId}/copy", displayName = "Copy document")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun copyDocument(
        profile: ProfileIdentifier,
        @HttpDocumentId @HttpApiName("documentId") documentTid: String,
        name: String,
        folder: FolderIdentifier
    ): Ref<Document>

    @Rest.Update(path = "{documentId}/move", displayName = "Move document")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun moveDocument(
        profile: ProfileIdentifier,
        @HttpDocumentId @HttpApiName("documentId") documentTid: String,
        folder: FolderIdentifier
    ): Ref<Document>

    @Rest.Update(path = "{documentId}", displayName = "Update document")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "name", defaultValue = "null"),
            DefaultParameterValues.Param(name = "updateIn", defaultValue = "null"),
            DefaultParameterValues.Param(name = "publicationDetailsIn", defaultValue = "_")
        ]
    )
    /**
     * name and updateIn default to null, meaning "leave unchanged"; publicationDetailsIn uses
     * KOption so that "absent" (KOption.none, default "_") stays distinct from an explicit value,
     * which lets a caller clear publication details without touching them by accident.
     */
    suspend fun updateDocument(
        profile: ProfileIdentifier,
        @HttpDocumentId @HttpApiName("documentId") documentTid: String,
        name: String? = null,
        updateIn: DocumentBodyUpdateIn<out DocumentBodyInfo>? = null,
        publicationDetailsIn: KOption<PublicationDetailsIn<out PublicationDetails>> = KOption.none()
    ): Ref<Document>

    /**
     * Mapped to HTTP DELETE but named archive; restoreDocument on the "unarchive" path is its
     * counterpart, and deleteDocumentForever is the separate route for permanent removal.
     */
    @Rest.Delete(path = "{documentId}", displayName = "Archive document")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun archiveDocument(
        profile: ProfileIdentifier,
        @HttpDocumentId @HttpApiName("documentId") documentTid: String
    )

    /**
     * Unlike archiveDocument this is exposed only while the DOCS_DELETE flag and
     * DeleteDocumentsForever are enabled; both annotations name the same gate for HTTP and for the
     * API model, so change them together.
     */
    @Rest.Delete(path = "{documentId}/delete-forever", displayName = "Delete document forever")
    @HttpApiDoc(doc = "")
    @HttpApiFeatureFlag(name = "DOCS_DELETE")
    @ApiFlagAnnotation(cls = Documents.Flags.DeleteDocumentsForever::class)
    @DefaultParameterValues(params = [])
    suspend fun deleteDocumentForever(
        profile: ProfileIdentifier,
        @HttpDocumentId @HttpApiName("documentId") documentTid: String
    )

    @Rest.Update(path = "{documentId}/unarchive", displayName = "Unarchive document")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun restoreDocument(
        profile: ProfileIdentifier,
        @HttpDocumentId @HttpApiName("documentId") documentTid: String
    ): Ref<Document>

    @Rest.Create(path = "folders", displayName = "Create folder")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun createFolder(
        profile: ProfileIdentifier,
        name: String,
        parentFolder: FolderIdentifier
    ): Ref<DocumentFolder>

    @Rest.Update(path = "folders/{folder}/move", displayName = "Move folder")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun moveFolder(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        parentFolder: FolderIdentifier
    ): Ref<DocumentFolder>

    /**
     * withArchived default "false" is repeated in the annotation for HTTP callers; sortBy and
     * order have no default and are passed as null when omitted.
     */
    @Rest.Query(path = "folders/{folder}/subfolders", displayName = "List subfolders")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "withArchived", defaultValue = "false")])
    suspend fun listFolders(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        withArchived: Boolean = false,
        sortBy: String?,
        order: ColumnSortOrder?,
        batchInfo: BatchInfo
    ): Batch<Ref<DocumentFolder>>

    @Rest.Query(path = "folders/{folder}/documents", displayName = "List documents in folder")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "withArchived", defaultValue = "false")])
    suspend fun listDocuments(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        withArchived: Boolean = false,
        sortBy: String?,
        order: ColumnSortOrder?,
        batchInfo: BatchInfo
    ): Batch<Ref<Document>>

    @Rest.Get(path = "folders/{folder}", displayName = "Get folder")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun getFolder(
        profile: ProfileIdentifier,
        folder: FolderIdentifier
    ): Ref<DocumentFolder>

    @Rest.Delete(path = "folders/{folder}", displayName = "Archive folder")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun archiveFolder(
        profile: ProfileIdentifier,
        folder: FolderIdentifier
    )

    /**
     * The introduction document id travels in the path, so the route has two placeholders,
     * {folder} and {documentId}.
     */
    @Rest.Update(path = "folders/{folder}/introduction/{documentId}", displayName = "Add folder introduction")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun addFolderIntroduction(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        @HttpDocumentId @HttpApiName("documentId") documentTid: String
    )

    @Rest.Delete(path = "folders/{folder}/introduction", displayName = "Remove folder introduction")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun removeFolderIntroduction(
        profile: ProfileIdentifier,
        folder: FolderIdentifier
    )

    @Rest.Update(path = "folders/{folder}", displayName = "Rename folder")
    @HttpApiDoc(doc = "")
    @DefaultParameterValues(params = [])
    suspend fun renameFolder(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        name: String
    )

    /**
     * The four access endpoints share the DOCUMENTS_GRANULAR_PERMISSIONS flag and
     * GranularPermissions class; keep them paired so the HTTP gate and API gate agree.
     */
    @Rest.Get(path = "{documentId}/access", displayName = "Document own access permissions")
    @HttpApiDoc(doc = "")
    @HttpApiFeatureFlag(name = "DOCUMENTS_GRANULAR_PERMISSIONS")
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    @DefaultParameterValues(params = [])
    suspend fun documentOwnAccess(
        profile: ProfileIdentifier,
        @HttpDocumentId @HttpApiName("documentId") documentTid: String
    ): DocumentAccess

    @Rest.Get(path = "folders/{folder}/access", displayName = "Folder own access permissions")
    @HttpApiDoc(doc = "")
    @HttpApiFeatureFlag(name = "DOCUMENTS_GRANULAR_PERMISSIONS")
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    @DefaultParameterValues(params = [])
    suspend fun folderOwnAccess(profile: ProfileIdentifier, folder: FolderIdentifier): FolderAccess

    /**
     * silent defaults to false in both the Kotlin signature and the DefaultParameterValues entry;
     * the two defaults must stay equal or HTTP and direct callers will behave differently.
     */
    @Rest.Update(path = "{documentId}/access", displayName = "Update document access permissions")
    @HttpApiDoc(doc = "")
    @HttpApiFeatureFlag(name = "DOCUMENTS_GRANULAR_PERMISSIONS")
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "silent", defaultValue = "false")])
    suspend fun updateDocumentAccess(
        profile: ProfileIdentifier,
        @HttpDocumentId @HttpApiName("documentId") documentTid: String,
        accessChange: UpdateDocumentAccessIn,
        silent: Boolean = false
    )

    @Rest.Update(path = "folders/{folder}/access", displayName = "Update folder access permissions")
    @HttpApiDoc(doc = "")
    @HttpApiFeatureFlag(name = "DOCUMENTS_GRANULAR_PERMISSIONS")
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "silent", defaultValue = "false")])
    suspend fun updateFolderAccess(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        accessChange: UpdateFolderAccessIn,
        silent: Boolean = false
    )

    /**
     * Has no profile parameter and no Rest annotation, so it is not bound to the profile resource
     * path like the other methods; every filter defaults to null, meaning the filter is not
     * applied.
     */
    suspend fun recentDocuments(
        batchInfo: BatchInfo,
        createdBy: String? = null,
        shared: Boolean? = null,
        published: Boolean? = null,
        containerType: String? = null,
        bodyType: String? = null,
        archived: Boolean? = null,
        query: String? = null,
        sortBy: String? = null
    ): Batch<Ref<Document>>

    /**
     * Gated by SearchFolderItems, while includeBody carries its own SearchIncludeBody flag so body
     * search can be switched separately; null leaves the choice to the implementation.
     */
    @ApiFlagAnnotation(cls = Documents.Flags.SearchFolderItems::class)
    suspend fun searchFolderItems(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        query: String,
        @ApiFlagAnnotation(cls = Documents.Flags.SearchIncludeBody::class) includeBody: Boolean? = null,
        batchInfo: BatchInfo
    ): Batch<DocumentFolderItem>

    /**
     * Guarded by the granular permissions flag, like the access endpoints, and returns mixed
     * folder items instead of only documents.
     */
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    suspend fun listSharedWithMe(
        profile: ProfileIdentifier,
        query: String?,
        sortBy: String?,
        order: ColumnSortOrder?,
        batchInfo: BatchInfo
    ): Batch<DocumentFolderItem>
}
