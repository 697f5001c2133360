package circlet.client.api

import runtime.routing.Location

/**
 * Document tabs of a project; each child location is built once on first access.
 */
class ProjectDocumentsLocation(location: String) : Location(location), DocumentsTabsLocation {
    /**
     * For example, location "p" yields append("all") under it, titled "Recently updated".
     */
    override val all: DocumentsWithFiltersLocation by lazy { DocumentsWithFiltersLocation(append("all"), "Recently updated") }
    override val archive: DocumentsWithFiltersLocation by lazy { DocumentsWithFiltersLocation(append("archive"), "Archived") }
    override val folders: DocumentsFolderLocation by lazy { DocumentsFolderLocation(append("folders"), testId = "Folders") }

    /**
     * Builds a new KbBookLocation on every call; alias is passed as given.
     */
    fun book(alias: String) = KbBookLocation(this, alias)
}
