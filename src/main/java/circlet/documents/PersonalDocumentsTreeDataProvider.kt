/*
 * Supplies the tree of a member's personal documents and its search results, turning API listings
 * of folders and documents into tree items that carry live properties and permission checkers.
 * Expanding an item runs loadChildren, which picks a source by item kind: the root folder, a
 * regular folder, or the optional "shared with me" node. The root and folder paths fetch their
 * children through getSubfolders and getDocuments, which are sorted and unpaged. When the caller
 * passes a callback, folder and arena update subscriptions are opened so that changed folders are
 * reported back to the tree.
 */
package circlet.documents

import circlet.withContext
import circlet.client.api.Document
import circlet.client.api.DocumentContainerType
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderSortColumn
import circlet.client.api.DocumentRecordPermissionsChecker
import circlet.client.api.Documents
import circlet.client.api.DraftSortColumn
import circlet.client.api.DraftsLocation
import circlet.client.api.FolderIdentifier
import circlet.client.api.FolderRecordPermissionsChecker
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.documents.DocumentsSearchHighlights
import circlet.client.api.impl.personalDocuments
import circlet.client.api.identifier
import circlet.common.documents.DocumentPermissionChecker
import circlet.common.documents.FolderPermissionChecker
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.toRef
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.batchAll
import runtime.batch.mapNotNull
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.load
import runtime.x.ColumnSortOrder

/**
 * Personal-documents flavour of the base tree provider. Every item it builds shares
 * documentsLocation for both location parameters, and the constructor lifetime bounds all item
 * lifetimes and subscriptions except those under the shared-with-me node.
 */
class PersonalDocumentsTreeDataProvider(
    override val lifetime: Lifetime,
    internal val client: KCircletClient,
    private val meRef: Ref<TD_MemberProfile>,
    private val documentsLocation: Property<DraftsLocation>,
    private val granularPermissionEnabled: Property<Boolean>
) : DocumentsTreeDataProviderBase(client.arena, meRef), DocumentsSearchDataProvider {

    /**
     * Yields a fresh lifetime each time the shared-with-me node loads, to hold that load's arena
     * subscriptions.
     */
    private val sharedWithMeListLifetime = SequentialLifetimes(lifetime)

    /**
     * A null item means the tree root. When granular permissions are on, the root list is the
     * shared-with-me node followed by the root folder's children. Documents have no children, so
     * they return an empty list.
     */
    override suspend fun loadChildren(
        item: DocumentsTreeItem?,
        onFolderUpdate: ((Ref<DocumentFolder>, partialData: Boolean) -> Unit)?
    ): List<DocumentsTreeItem> {
        return when (item) {
            null -> {
                //load the root of personal documents
                val root = rootFolder.awaitLoaded(lifetime)
                if (onFolderUpdate != null) {
                    subscribeOnFolderUpdates(lifetime, root, client, onFolderUpdate)
                }
                (if (granularPermissionEnabled.value) listOf(getSharedWithMeItem())
                else emptyList()) + getFolderItems(FolderIdentifier.Root)
            }
            is DocumentsTreeItem.Folder -> {
                if (onFolderUpdate != null) {
                    subscribeOnFolderUpdates(lifetime, item, client, onFolderUpdate)
                }
                val childrenItems = getFolderItems(item.folder.value.identifier)
                if (onFolderUpdate != null) {
                    // Reports each updated folder from this folder's arena as a full, not partial,
                    // update.
                    subscribeToFolderArenaUpdate(lifetime, client, item.folder.value) { updatedFolders ->
                        updatedFolders.forEach { onFolderUpdate(it.toRef(client.arena), false) }
                    }
                }
                childrenItems
            }
            is DocumentsTreeItem.SharedWithMe -> {
                val items = getSharedWithMeItems()
                // Subscriptions below are bound to this per-load lifetime rather than the provider
                // lifetime.
                val nestedLt = sharedWithMeListLifetime.next()

                // one arena subscription per arena of the shared folders
                items
                    .mapNotNull { item ->
                        when (item) {
                            is DocumentsTreeItem.Folder -> item.folder.value
                            is DocumentsTreeItem.Document -> item.document.value.folderRef?.let { it.resolve() }
                            else -> null
                        }
                    }
                    .groupBy { it.arenaId }
                    .forEach { (_, folder) ->
                        val foldersMap = folder.associateBy { it.id }
                        // One folder stands for its whole arena, so a single subscription is made
                        // per arena. The filter through foldersMap forwards only folders that
                        // appear in the shared list. For example, three shared folders spread over
                        // two arenas open two subscriptions.
                        val folder = folder.first()
                        subscribeToFolderArenaUpdate(
                            nestedLt,
                            client,
                            folder
                        ) { updatedFolders ->
                            updatedFolders.filter { foldersMap.containsKey(it.id) }.forEach { updatedFolder ->
                                onFolderUpdate?.invoke(updatedFolder.toRef(client.arena), false)
                            }
                        }
                    }
                items
            }
            is DocumentsTreeItem.Document -> emptyList()
        }
    }

    /**
     * Subfolders sorted by name ascending; batchAll asks for every entry in one batch.
     */
    override suspend fun getSubfolders(folder: FolderIdentifier): Batch<Ref<DocumentFolder>> {
        return client.api.personalDocuments().listFolders(
            profile = ProfileIdentifier.Me,
            folder = folder,
            sortBy = DocumentFolderSortColumn.NAME.value,
            order = ColumnSortOrder.ASC,
            batchInfo = batchAll
        )
    }

    /**
     * Documents sorted by name ascending, also fetched in a single batch.
     */
    override suspend fun getDocuments(folder: FolderIdentifier): Batch<Ref<Document>> {
        return client.api.personalDocuments().listDocuments(
            profile = ProfileIdentifier.Me,
            folder = folder,
            sortBy = DraftSortColumn.NAME.value,
            order = ColumnSortOrder.ASC,
            batchInfo = batchAll
        )
    }

    /**
     * Any one of three cases is enough: the target is a folder id equal to the item's parent id;
     * the target is Root and the parent is a root folder; or the parent's parentToChild path
     * shares no id with nestedFolderIds. With a null parent, only the first case can hold, and it
     * fails, so the result is false.
     */
    override fun shouldAddItem(
        targetFolderId: FolderIdentifier,
        nestedFolderIds: Set<String>,
        itemParentFolder: () -> Ref<DocumentFolder>?
    ): Boolean {
        val itemParent = itemParentFolder()
        return (targetFolderId is FolderIdentifier.Id && itemParent?.id == targetFolderId.id) ||
            (targetFolderId is FolderIdentifier.Root && itemParent != null && itemParent.isRootFolder()) ||
            (itemParent?.let { it.parentToChild(client.arena)?.map { it.id }?.toSet() }?.intersect(nestedFolderIds)?.isEmpty() == true)
    }

    /**
     * Lists everything shared with the member, then drops each item whose ancestor path already
     * contains a shared folder. Each such item can then be reached by expanding that folder
     * instead of also appearing at the top level.
     */
    private suspend fun getSharedWithMeItems(): List<DocumentsTreeItem> {
        val items = client.api.personalDocuments()
            .listSharedWithMe(ProfileIdentifier.Me, null, null, null, batchAll).data

        val sharedFolders = items.mapNotNull { ((it as? DocumentFolderItem.FolderItem)?.folder?.id) }.toSet()

        return items.mapNotNull { item ->
            when (item) {
                is DocumentFolderItem.DocumentItem -> {
                    // Example: if folder A is shared and so is a document inside A, the document's
                    // parentToChild ids include A. The intersection is not empty, so the document
                    // is omitted here.
                    val documentParentFolders = item.document.resolve().folderRef
                        ?.let { it.parentToChild(client.arena)?.map { it.id }?.toSet() }
                    val isNested = documentParentFolders != null && sharedFolders.intersect(documentParentFolders).isNotEmpty()
                    if (isNested) null else getDocumentItem(item.document)
                }
                is DocumentFolderItem.FolderItem -> {
                    // For a folder, the path is taken from its parent, so a shared folder's own id
                    // does not hide the folder itself.
                    val folderParents = item.folder.resolve().parent
                        ?.let { it.parentToChild(client.arena)?.map { it.id }?.toSet() }
                    val isNested = folderParents != null && sharedFolders.intersect(folderParents).isNotEmpty()
                    if (isNested) null else getFolderItem(item.folder)
                }
            }
        }
    }

    /**
     * Both feature flags must be in context while SearchFolderItems runs. mapNotNull drops folder
     * hits that getFolderItem rejects, such as the personal root.
     */
    override suspend fun search(
        text: String,
        folder: FolderIdentifier?,
        includeBody: Boolean,
        batchInfo: BatchInfo
    ): Batch<DocumentsTreeItem> {
        val results = Documents.Flags.SearchFolderItems.withContext {
            Documents.Flags.SearchIncludeBody.withContext {
                SearchFolderItems(this, folder, text, includeBody, batchInfo)()
            }
        }
            .mapNotNull { item ->
                when (item) {
                    is DocumentFolderItem.DocumentItem -> getDocumentItem(item.document, item.highlights)
                    is DocumentFolderItem.FolderItem -> getFolderItem(item.folder, item.highlights)
                }
            }
        return results
    }

    override fun getFolderItem(folderRef: Ref<DocumentFolder>, highlights: DocumentsSearchHighlights?): DocumentsTreeItem.Folder? {
        // The personal-docs root is never shown as an item; root folders of other container types
        // are still returned.
        if (folderRef.isRootFolder() && folderRef.resolve().containerType == DocumentContainerType.PersonalDocs) return null
        // The item wraps a live property, so its permission checker is rebuilt when the folder
        // record changes.
        val folder = folderRef.property()
        return DocumentsTreeItem.Folder(
            lifetime = lifetime,
            folder = folder,
            documentsLocation = documentsLocation,
            documentsTabsLocation = documentsLocation,
            permissionsChecker = folderPermissions(folder),
            highlights = highlights
        )
    }

    override fun getDocumentItem(
        documentRef: Ref<Document>,
        highlights: DocumentsSearchHighlights?
    ): DocumentsTreeItem.Document = documentRef.property().let { document ->
        DocumentsTreeItem.Document(
            lifetime = lifetime,
            document = document,
            documentsLocation = documentsLocation,
            documentsTabsLocation = documentsLocation,
            permissionsChecker = documentPermissions(document),
            highlights = highlights
        )
    }

    override fun getSharedWithMeItem(): DocumentsTreeItem.SharedWithMe {
        return DocumentsTreeItem.SharedWithMe(
            lifetime = lifetime,
            documentsLocation = documentsLocation,
            documentsTabsLocation = documentsLocation
        )
    }

    override fun DocumentFolder.toPermissionsChecker(): FolderPermissionChecker {
        return FolderRecordPermissionsChecker(this, client.arena)
    }

    override fun Document.toPermissionsChecker(): DocumentPermissionChecker {
       // Document checks also need the current member reference, unlike folder checks.
       return DocumentRecordPermissionsChecker(this, meRef, client.arena)
    }

    private fun documentPermissions(document: Property<Document>): Property<DocumentPermissionChecker> {
        // derived recomputes the checker whenever the document property's value changes.
        return derived { document.live.toPermissionsChecker() }
    }

    private fun folderPermissions(folder: Property<DocumentFolder>): Property<FolderPermissionChecker> {
        return derived { folder.live.toPermissionsChecker() }
    }

    /**
     * Loads the root folder once under its own loading lifetime; loadChildren awaits it before
     * subscribing to root updates.
     */
    private val rootFolder: LifetimedLoadingProperty<DocumentsTreeItem.Folder> = load { lt ->
        val folderRef = client.api.personalDocuments().getFolder(ProfileIdentifier.Me, FolderIdentifier.Root)
        val folder  = folderRef.property()
        DocumentsTreeItem.Folder(
            lifetime = lt.lifetime,
            folder = folder,
            documentsLocation = documentsLocation,
            documentsTabsLocation = documentsLocation,
            permissionsChecker = folderPermissions(folder)
        )
    }
}
