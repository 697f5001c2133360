/*
 * Models the nodes of the documents tree as reactive items: a document leaf, a folder, and the
 * fixed "shared with me" container. Each item exposes its name, navigation location and
 * drag-and-drop rules as properties derived from the backing document or folder property, so they
 * follow its updates. Identity rests only on a string key prefixed by kind, so two items for the
 * same document or folder are equal even when built from different property instances. Folders and
 * the shared container both follow the ItemsContainer contract, which adds folder permissions, an
 * identifier and an optional description document.
 */
package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentsFolderLocation
import circlet.client.api.DocumentsLocation
import circlet.client.api.DocumentsTabsLocation
import circlet.client.api.FolderIdentifier
import circlet.client.api.Navigator
import circlet.client.api.documents.DocumentsSearchHighlights
import circlet.common.documents.DocumentPermissionChecker
import circlet.common.documents.DocumentPermissions
import circlet.common.documents.FolderPermissionChecker
import circlet.common.documents.FolderPermissions
import circlet.platform.client.property
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.property
import runtime.routing.Location

sealed class DocumentsTreeItem : Lifetimed {
    abstract val key: String

    abstract val name: Property<String>

    abstract val documentsLocation: Property<DocumentsLocation>

    abstract val documentsTabsLocation: Property<DocumentsTabsLocation>

    abstract val location: Property<Location>

    abstract val highlights: DocumentsSearchHighlights?

    abstract fun canDrag(): Boolean

    abstract fun canDropInto(): Boolean

    /**
     * Only the key is compared. The prefixes "d-", "f-" and "shared-with-me" keep a document and a
     * folder with the same id from ever being equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentsTreeItem) return false

        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int = key.hashCode()

    class Document(
        override val lifetime: Lifetime,
        val document: Property<circlet.client.api.Document>,
        documentsLocation: Property<DocumentsLocation>,
        documentsTabsLocation: Property<DocumentsTabsLocation>,
        permissionsChecker: Property<DocumentPermissionChecker>,
        override val highlights: DocumentsSearchHighlights? = null,
    ) : DocumentsTreeItem() {
        // Read from the current document value on every access, so a document with id 42 yields
        // "d-42".
        override val key: String
            get() = "d-" + document.value.id

        override val documentsLocation = documentsLocation
        override val documentsTabsLocation = documentsTabsLocation

        val permissionsChecker = permissionsChecker

        // Reading through live makes the name recompute whenever the document property changes.
        override val name = derived { document.live.notEmptyTitle() }
        override val location = derived { Navigator.documents.document(document.live) }

        // Permissions are read once, at call time, from the checker's current value, not
        // subscribed to.
        override fun canDrag(): Boolean = DocumentPermissions.canBeMoved(permissionsChecker.value)

        // Documents are leaves, so nothing can be dropped onto them.
        override fun canDropInto(): Boolean = false

        override fun toString(): String = name.value
    }

    sealed class ItemsContainer : DocumentsTreeItem() {
        abstract override val location: Property<DocumentsFolderLocation>

        abstract val permissionsChecker: Property<FolderPermissionChecker>

        abstract val identifier: FolderIdentifier

        abstract val description: Property<circlet.client.api.Document?>
    }

    class Folder(
        override val lifetime: Lifetime,
        val folder: Property<DocumentFolder>,
        documentsLocation: Property<DocumentsLocation>,
        documentsTabsLocation: Property<DocumentsTabsLocation>,
        permissionsChecker: Property<FolderPermissionChecker>,
        override val highlights: DocumentsSearchHighlights? = null,
    ) : ItemsContainer() {
        /**
         * Yields "f-" plus the folder id, as built by treeKey.
         */
        override val key: String
            get() = folder.value.treeKey()

        override val documentsLocation = documentsLocation
        override val documentsTabsLocation = documentsTabsLocation
        override val permissionsChecker = permissionsChecker

        override val name = derived { folder.live.name }
        override val location = derived { Navigator.documents.folder(folder.live.alias) }

        // The folder's cover document, unless it has been archived
        override val description = derived {
            // Null when the folder has no cover. Reading the cover live means archiving it later
            // clears the description.
            folder.live.cover
                ?.property()
                ?.live
                ?.takeIf { !it.archived }
        }
        /**
         * Built on each access from the current folder id.
         */
        override val identifier: FolderIdentifier
            get() = FolderIdentifier.Id(folder.value.id)

        override fun canDrag(): Boolean = FolderPermissions.canBeMoved(permissionsChecker.value)

        /**
         * Dropping into a folder is allowed exactly when the checker permits moving items to it.
         */
        override fun canDropInto(): Boolean = FolderPermissions.canMoveTo(permissionsChecker.value)

        override fun toString(): String = name.value
    }

    class SharedWithMe(
        override val lifetime: Lifetime,
        documentsLocation: Property<DocumentsLocation>,
        documentsTabsLocation: Property<DocumentsTabsLocation>,
    ) : ItemsContainer() {
        companion object {
            /**
             * Serves as both the key and the string form of this item.
             */
            const val ID = "shared-with-me"
        }

        override val key = ID

        override val documentsLocation = documentsLocation
        override val documentsTabsLocation = documentsTabsLocation

        override val name: Property<String> = property("Shared with me")
        /**
         * Taken from the tabs location rather than the navigator, since this container has no
         * folder alias.
         */
        override val location: Property<DocumentsFolderLocation> = derived {
            documentsTabsLocation.live.folders.sharedWithMe
        }
        /**
         * A fixed permission checker that never changes for this container.
         */
        override val permissionsChecker: Property<FolderPermissionChecker> = property(
            SharedFolderPermissions
        )
        override val identifier: FolderIdentifier = FolderIdentifier.SharedWithMe
        override val description: Property<circlet.client.api.Document?> = property(null)

        /**
         * The setter is private and nothing in this class assigns it, so it stays null.
         */
        override var highlights: DocumentsSearchHighlights? = null
            private set

        /**
         * The shared container is fixed in the tree, so it can be neither moved nor dropped into.
         */
        override fun canDrag(): Boolean = false

        override fun canDropInto(): Boolean = false

        override fun toString(): String = ID
    }
}
