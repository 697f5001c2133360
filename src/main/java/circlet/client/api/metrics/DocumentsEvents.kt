/*
 * Declares the "documents" metrics event group and every event in it as a singleton object, each
 * bound to the group by passing DocumentsEvents to the MetricsEvent constructor. Server-side
 * events inherit shared project and container fields from DocumentsEvent. Document events add
 * document fields through DocumentEvent, folder events add folder fields through
 * DocumentFolderEvent, and book events use the base unchanged. Client events extend
 * DocumentsClientEvent, which has no shared fields, so each one declares its own tab, origin and
 * target fields. Every field is declared by a property initializer that calls a builder helper
 * with the metric name used for that field.
 */
package circlet.client.api.metrics

import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentContainerType
import circlet.client.api.DraftDocumentType
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.enum
import circlet.platform.metrics.product.projectId

/**
 * The group name "documents" and the COUNTER type apply to every nested event, because each event
 * passes this object as its group.
 */
object DocumentsEvents : MetricsEventGroup(
    "documents",
    "Events related to Documents entities",
    MetricsEventGroup.Type.COUNTER
) {
    /**
     * Base for book, document and folder events. Because project and container are declared here,
     * even a book event with no document or folder still records where it happened.
     */
    abstract class DocumentsEvent(name: String, description: String) : MetricsEvent(DocumentsEvents, name, description) {
        /**
         * Declared with required = true like containerId below, while the remaining container
         * fields are declared optional.
         */
        val projectId = projectId(required = true)
        /**
         * Both container IDs pass logIdentifiable = true, while folderId in DocumentFolderEvent
         * passes false.
         */
        val containerId = long(name = "containerId", description = "Container ID", logIdentifiable = true, required = true)
        val containerType = enum<DocumentContainerType>(
            name = "containerType",
            description = "Type of container",
            optional = true
        )
        /**
         * Every event built on this base declares the new container ID as required. The old
         * container ID is optional, since creates and edits have no previous container, and the
         * container types are optional too.
         */
        val oldContainerId = long(name = "oldContainerId", description = "ID of the old container", logIdentifiable = true, required = false)
        /**
         * Mirrors containerType for the previous container. The two type fields use the optional
         * parameter, while the ID fields use the required parameter.
         */
        val oldContainerType = enum<DocumentContainerType>(
            name = "oldContainerType",
            description = "Type of old container",
            optional = true
        )
    }

    /**
     * Adds the document's identity and body type on top of the container fields. Neither field
     * passes a required or optional flag, so both take the helpers' defaults.
     */
    abstract class DocumentEvent(name: String, description: String) : DocumentsEvent(name, description) {
        val documentId = entityId(name = "documentId", description = "Document ID")
        /**
         * The metric field is named "bodyType" even though the property is documentBodyType.
         * DocumentCreateClick reuses the same metric name for its own field.
         */
        val documentBodyType = enum<DocumentBodyType>(
            name = "bodyType",
            description = "Type of document body"
        )
    }

    /**
     * Adds folderId and isRoot, both required, so every folder event must state whether it
     * concerns a root folder.
     */
    abstract class DocumentFolderEvent(name: String, description: String) : DocumentsEvent(name, description) {
        val folderId = long(name = "folderId", description = "Folder ID", logIdentifiable = false, required = true)
        val isRoot = boolean(name = "isRoot", description = "Whether the folder is a root folder", required = true)
    }

    //region Books
    object CreateBook : DocumentsEvent("book-create", "User created a book")
    /**
     * Book events declare no fields of their own and carry only the inherited project and
     * container fields.
     */
    object AttachBook : DocumentsEvent("book-attach", "User attached a book")
    object DetachBook : DocumentsEvent("book-detach", "User detached a book")
    object MoveBook : DocumentsEvent("book-move", "User moved a book to another project")
    object EditBook : DocumentsEvent("book-edit", "User changed a book")
    object ArchiveBook : DocumentsEvent("book-archive", "User archived a book")
    object AddBookEditor : DocumentsEvent("book-add-editor", "User added a book editor")
    /**
     * Each plural editor event differs from its singular one only by the "-team" suffix in the
     * event name. The same pattern holds for documents and folders.
     */
    object AddBookEditors : DocumentsEvent("book-add-editors-team", "User added book editors")
    object RemoveBookEditor : DocumentsEvent("book-remove-editor", "User removed a book editor")
    object RemoveBookEditors : DocumentsEvent("book-remove-editors-team", "User removed book editors")
    //endregion

    //region Document
    object MoveDocument : DocumentEvent("document-move", "User moved a document")
    object CreateDocument : DocumentEvent("document-create", "User created a document")
    /**
     * This is a separate event name from CreateDocument, so a document created for the blog is
     * counted apart from a plain create.
     */
    object CreateDocumentForBlog : DocumentEvent("document-create-for-blog", "User created a document for the blog")
    object CopyDocument : DocumentEvent("document-copy", "User copied a document")
    /**
     * UpdateDocument covers a rename or a content update. EditDocument below covers content only
     * and adds session fields.
     */
    object UpdateDocument : DocumentEvent("document-update", "User changed the document name or updated its content")
    object EditDocument : DocumentEvent("document-edit", "User updated document content") {
        /**
         * Measured in minutes per its description, so a 90-minute edit session records 90.
         */
        val duration = long(name = "duration", description = "Edit session duration in minutes")
        /**
         * Declared with int, whereas duration is declared with long.
         */
        val collaboratorsCount = int(name = "collaboratorsCount", description = "The number of collaborators")
        /**
         * Uses DraftDocumentType, which is a separate enum from the DocumentBodyType in the
         * inherited bodyType field.
         */
        val documentType = enum<DraftDocumentType>(
            name = "documentType",
            description = "Text document format"
        )
    }

    object ArchiveDocument : DocumentEvent("document-archive", "User archived a document")
    object DeleteDocumentForever : DocumentEvent("document-delete-forever", "User deleted a document")
    object RestoreDocument : DocumentEvent("document-restore", "User restored a document")
    object AddDocumentEditor : DocumentEvent("document-add-editor", "User added a document editor")
    object AddDocumentEditors : DocumentEvent("document-add-editors-team", "User added document editors")
    object RemoveDocumentEditor : DocumentEvent("document-remove-editor", "User removed a document editor")
    object RemoveDocumentEditors : DocumentEvent("document-remove-editors-team", "User removed document editors")
    //endregion

    //region Folder
    object AddFolderEditor : DocumentFolderEvent("folder-add-editor", "User added a folder editor")
    object AddFolderEditors : DocumentFolderEvent("folder-add-editors-team", "User added folder editors")
    object RemoveFolderEditor : DocumentFolderEvent("folder-remove-editor", "User removed a folder editor")
    object RemoveFolderEditors : DocumentFolderEvent("folder-remove-editors-team", "User removed folder editors")
    /**
     * The only folder event with an extra field. isRestricted is required, so the new state is
     * always recorded alongside folderId and isRoot.
     */
    object ChangeFolderRestrictedState : DocumentFolderEvent("folder-change-restricted-state", "User changed a folder restricted state") {
        val isRestricted = boolean(name = "isRestricted", description = "Whether the folder is restricted", required = true)
    }

    object CreateFolder : DocumentFolderEvent("folder-create", "User created a folder")
    object RenameFolder : DocumentFolderEvent("folder-rename", "User renamed a folder")
    object MoveFolder : DocumentFolderEvent("folder-move", "User moved a folder")
    object RemoveFolder : DocumentFolderEvent("folder-remove", "User removed a folder")
    object ReplaceFolderCover : DocumentFolderEvent("folder-replace-cover", "User replaced a folder cover")
    object RemoveFolderCover : DocumentFolderEvent("folder-remove-cover", "User removed a folder cover")

    //endregion

    abstract class DocumentsClientEvent(name: String, description: String) : MetricsEvent(DocumentsEvents, name, description)

    /**
     * First of the client events. It carries no project or container ID. Here tab passes no
     * optional flag, unlike the optional tab fields in the events that follow.
     */
    object TabSwitch : DocumentsClientEvent("tab-switch", "User switched navigation tab") {
        val tab = enum<DocumentsTab>(
            name = "tab",
            description = "Selected tab"
        )
    }

    object DocumentCreateClick : DocumentsClientEvent("document-create-click", "User creates a new document") {
        val tab = enum<DocumentsTab>(
            name = "tab",
            description = "Current tab",
            optional = true
        )
        /**
         * Create clicks take their origin from DocumentsCreateOrigin, while the star and open
         * events use DocumentsOrigin.
         */
        val origin = enum<DocumentsCreateOrigin>(
            name = "origin",
            description = "UI element which was used to create document"
        )
        val documentBodyType = enum<DocumentBodyType>(
            name = "bodyType",
            description = "Type of document body"
        )
    }

    object FolderCreateClick : DocumentsClientEvent("folder-create-click", "User creates a new folder") {
        val tab = enum<DocumentsTab>(
            name = "tab",
            description = "Current tab",
            optional = true
        )
        val origin = enum<DocumentsCreateOrigin>(
            name = "origin",
            description = "UI element which was used to execute action"
        )
    }

    /**
     * Search records only the optional current tab and nothing about the query.
     */
    object Search : DocumentsClientEvent("documents-search", "User starts search") {
        val tab = enum<DocumentsTab>(
            name = "tab",
            description = "Current tab",
            optional = true
        )
    }

    /**
     * DocumentStar and FolderStar declare identical field names and types, so they differ only in
     * event name.
     */
    object DocumentStar : DocumentsClientEvent("document-star", "User stars document") {
        val origin = enum<DocumentsOrigin>(
            name = "origin",
            description = "UI element which was used to execute action"
        )
        val tab = enum<DocumentsTab>(
            name = "tab",
            description = "Current tab",
            optional = true
        )
    }

    object FolderStar : DocumentsClientEvent("folder-star", "User stars folder") {
        val origin = enum<DocumentsOrigin>(
            name = "origin",
            description = "UI element which was used to execute action"
        )
        val tab = enum<DocumentsTab>(
            name = "tab",
            description = "Current tab",
            optional = true
        )
    }

    /**
     * The target field records which kind of open happened. FolderOpen below declares the same
     * three fields under the same names.
     */
    object DocumentOpen : DocumentsClientEvent("document-open", "User opens a document") {
        val origin = enum<DocumentsOrigin>(
            name = "origin",
            description = "UI element which was used to execute action"
        )
        val target = enum<DocumentsOpenTarget>(
            name = "target",
            description = "Type of document open"
        )
        val tab = enum<DocumentsTab>(
            name = "tab",
            description = "Current tab",
            optional = true
        )
    }

    object FolderOpen : DocumentsClientEvent("folder-open", "User opens a folder") {
        val origin = enum<DocumentsOrigin>(
            name = "origin",
            description = "UI element which was used to execute action"
        )
        val target = enum<DocumentsOpenTarget>(
            name = "target",
            description = "Type of folder open"
        )
        val tab = enum<DocumentsTab>(
            name = "tab",
            description = "Current tab",
            optional = true
        )
    }
}
