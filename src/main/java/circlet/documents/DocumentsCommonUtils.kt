/*
 * Extension helpers for documents and folders. They unwrap the two folder-with-children shapes
 * into a plain folder or its document list, and climb a folder's ancestors by resolving parent
 * refs. They build permission checkers and use them to find viewable ancestors. They also classify
 * a container as personal, or as shared with the current member. The upward walks (parentToChild,
 * rootParent, firstAccessibleFolder, belongsTo) all follow parent refs, and a null parent marks
 * the root, as in isRootFolder. Helpers that check permissions need a RefResolver to build the
 * checker.
 */
package circlet.documents

import circlet.client.api.Document
import circlet.client.api.DocumentContainerInfo
import circlet.client.api.DocumentContainerType
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderItems
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.DocumentFolderWithChildrenBase
import circlet.client.api.DocumentRecordPermissionsChecker
import circlet.client.api.FolderRecordPermissionsChecker
import circlet.client.api.PersonalDocumentContainerInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getContainerInfo
import circlet.common.documents.FolderPermissions
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver

fun DocumentFolder.isRootFolder(): Boolean = parent == null

fun Ref<DocumentFolder>.isRootFolder(): Boolean = this.resolve().isRootFolder()

fun DocumentFolder.isPersonal() = getContainerInfo().isPersonal()

fun DocumentContainerInfo.isPersonal() = this is PersonalDocumentContainerInfo

/**
 * Resolves with the ref's own resolver and returns the plain folder for either folder shape; any
 * other subtype throws IllegalStateException through error.
 */
fun Ref<DocumentFolderWithChildrenBase>.getDocumentFolderRef(): Ref<DocumentFolder> {
    return when (val folder = resolveWith(resolver)) {
        is DocumentFolderWithChildren -> folder.folder
        is DocumentFolderItems -> folder.folder
        else -> error("Unexpected folder type: ${folder::class.simpleName}")
    }

}

/**
 * Same unwrapping as getDocumentFolderRef, but it returns the documents list and needs no
 * resolving.
 */
fun DocumentFolderWithChildrenBase.getFolderDocuments(): List<Ref<Document>> {
    return when (this) {
        is DocumentFolderWithChildren -> documents
        is DocumentFolderItems -> documents
        else -> error("Unexpected folder type: ${this::class.simpleName}")
    }
}

/**
 * Builds a ref from the folder's own id and an arena id derived from containerLinkId, without
 * loading anything.
 */
fun DocumentFolder.folderWithChildrenUnresolved(refResolver: RefResolver): Ref<DocumentFolderWithChildren> {
    return Ref(id, DocumentFolderWithChildren.constructArenaId(containerLinkId), refResolver)
}

/**
 * Returns the same ref as folderWithChildrenUnresolved, but only after resolveOrFetch has
 * finished, so callers receive it already loaded.
 */
suspend fun DocumentFolder.folderWithChildren(refResolver: RefResolver): Ref<DocumentFolderWithChildren> =
    folderWithChildrenUnresolved(refResolver).also { it.resolveOrFetch() }

fun Document.permissionsChecker(meRef: Ref<TD_MemberProfile>, refResolver: RefResolver): DocumentRecordPermissionsChecker =
    DocumentRecordPermissionsChecker(this, meRef, refResolver)

fun DocumentFolder.permissionsChecker(refResolver: RefResolver): FolderRecordPermissionsChecker =
    FolderRecordPermissionsChecker(this, refResolver)

// Path from the root down to this folder; ancestors that can't be viewed are skipped.
fun Ref<DocumentFolder>.parentToChild(refResolver: RefResolver): List<Ref<DocumentFolder>> {
    // The starting folder is always included, even if it can't be viewed. For example, for the
    // chain A > B > C starting at C with B hidden, the loop collects [C, A] and the reversed
    // result is [A, C].
    val result = ArrayList<Ref<DocumentFolder>>()
    result.add(this)
    var currentFolder = resolve()
    while (currentFolder.parent != null) {
        val parentRef = currentFolder.parent!!
        if (FolderPermissions.canView(parentRef.resolve().permissionsChecker(refResolver))) {
            result.add(parentRef)
        }
        // The walk goes on past hidden folders, so a viewable ancestor above a hidden one is still
        // listed.
        currentFolder = parentRef.resolve()
    }
    return result.reversed()
}

/**
 * Recurses up the parents to the folder with no parent; a root folder returns itself.
 */
fun Ref<DocumentFolder>.rootParent(): Ref<DocumentFolder> = resolve().parent?.rootParent() ?: this

/**
 * Starts at the parent, so the folder itself is never returned, and a root folder gives null.
 */
fun DocumentFolder.firstAccessibleParent(refResolver: RefResolver): Ref<DocumentFolder>? {
    return firstAccessibleFolder(parent, refResolver)
}

fun Document.firstAccessibleParent(refResolver: RefResolver): Ref<DocumentFolder>? {
    return firstAccessibleFolder(folderRef, refResolver)
}

/**
 * The sequence is lazy, so firstOrNull stops resolving ancestors at the first viewable one. A null
 * start, or no viewable folder, gives null.
 */
private fun firstAccessibleFolder(start: Ref<DocumentFolder>?, refResolver: RefResolver): Ref<DocumentFolder>? {
    return sequence<Ref<DocumentFolder>> {
        var currentFolder = start
        while (currentFolder != null) {
            yield(currentFolder)
            currentFolder = currentFolder.resolve().parent
        }
    }.firstOrNull() {
        FolderPermissions.canView(it.resolve().permissionsChecker(refResolver))
    }
}

/**
 * True for another member's personal container, or for a project book whose container the checker
 * reports as inaccessible.
 */
fun Document.isInPersonalSharedWithMe(meRef: Ref<TD_MemberProfile>, refResolver: RefResolver): Boolean {
    return getContainerInfo().isPersonalAndSharedWithMe(meRef) || isInInaccessibleProjectContainer(meRef, refResolver)
}

fun DocumentFolder.isInPersonalSharedWithMe(meRef: Ref<TD_MemberProfile>, refResolver: RefResolver): Boolean {
    return getContainerInfo().isPersonalAndSharedWithMe(meRef) || isInInaccessibleProjectContainer(meRef, refResolver)
}

/**
 * Only personal containers count. For example, owner id a with meRef id b gives true, and a
 * non-personal container gives false.
 */
fun DocumentContainerInfo.isPersonalAndSharedWithMe(meRef: Ref<TD_MemberProfile>) =
    (this as? PersonalDocumentContainerInfo)?.let { it.owner.id != meRef.id } ?: false

/**
 * The type test comes first, so && builds a checker only for project books.
 */
private fun Document.isInInaccessibleProjectContainer(meRef: Ref<TD_MemberProfile>, refResolver: RefResolver) =
    getContainerInfo().type == DocumentContainerType.ProjectBook &&
            !permissionsChecker(meRef, refResolver).isContainerAccessible

/**
 * Unlike the document variant, the folder checker takes no member ref.
 */
private fun DocumentFolder.isInInaccessibleProjectContainer(meRef: Ref<TD_MemberProfile>, refResolver: RefResolver) =
    getContainerInfo().type == DocumentContainerType.ProjectBook &&
            !permissionsChecker(refResolver).isContainerAccessible

/**
 * A null ref gives false.
 */
fun Ref<DocumentFolder>?.belongsTo(parentId: String): Boolean {
    return this?.resolve()?.belongsTo(parentId) ?: false
}

/**
 * Matches the folder itself or any ancestor by id, so a folder belongs to its own id; a null
 * receiver gives false.
 */
fun DocumentFolder?.belongsTo(parentId: String): Boolean {
    var currentFolder: DocumentFolder? = this
    var parent: Ref<DocumentFolder>? = null
    while (currentFolder != null) {
        if (currentFolder.id == parentId) {
            return true
        }
        parent = currentFolder.parent
        currentFolder = parent?.resolve()
    }
    return false
}
