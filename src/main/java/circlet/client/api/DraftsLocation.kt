/*
 * Builds the routes of a documents area from its own path: three tab locations, each made lazily
 * on first use, plus a location per document and per folder.
 */
package circlet.client.api

import runtime.routing.Location

/**
 * Documents by alias: "documents/{alias}"; folders under "documents/folders/{alias}".
 */
class DraftsLocation(location: String) : Location(location), DocumentsLocation, DocumentsTabsLocation {
    override val all: DocumentsWithFiltersLocation by lazy { DocumentsWithFiltersLocation(append("all"), "Recently updated") }
    override val archive: DocumentsWithFiltersLocation by lazy { DocumentsWithFiltersLocation(append("archive"), "Archived") }
    override val folders: DocumentsFolderLocation by lazy { DocumentsFolderLocation(append("folders"), testId = "Folders") }

    /**
     * Routes by the document's alias rather than its id.
     */
    fun document(document: Document): Location = Location(append(document.alias))

    /**
     * Folder routes sit under "folders/", the same path the folders tab is built on.
     */
    fun folder(alias: String): DocumentsFolderLocation = DocumentsFolderLocation(append("folders/$alias"))
}
