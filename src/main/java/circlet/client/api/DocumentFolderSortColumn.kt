/*
 * Holds a single column, NAME, whose server-side name is "name".
 */
package circlet.client.api

/**
 * The columns a listing can be sorted by, as the server names them.
 */
enum class DocumentFolderSortColumn(val value: String) {
    NAME("name"),
}
