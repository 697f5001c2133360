package circlet.client.api

/**
 * The tabs of a documents area: recently updated, archived and the folder tree.
 */
interface DocumentsTabsLocation {
    val all: DocumentsWithFiltersLocation
    val archive: DocumentsWithFiltersLocation
    val folders: DocumentsFolderLocation
}
