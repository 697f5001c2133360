package circlet.client.api

import runtime.routing.Location
import runtime.routing.LocationParameters
import runtime.routing.emptyLocationParameters
import runtime.routing.locationParameters

/**
 * Location for a documents folder view. Subpaths and query parameters are built on top of the base
 * url.
 */
class DocumentsFolderLocation(location: String, locationParameters: LocationParameters = emptyLocationParameters(), testId: String? = null) : Location(location, locationParameters, testId) {
    companion object {
        const val SharedWithMe = "sharedWithMe"
    }

    /**
     * Lazy, so the child location is only built the first time it is accessed. Its path is this
     * location with "sharedWithMe" appended.
     */
    val sharedWithMe by lazy { DocumentsFolderLocation(append(SharedWithMe), testId = "SharedWithMe") }

    /**
     * Puts the search text in the "q" query parameter.
     */
    fun search(query: String) = withParameters(mapOf("q" to query))
    /**
     * Keeps the folder url and selects a document through the "d" parameter, where "f" is used for
     * a folder.
     */
    fun activeDocument(name: String): DocumentLocation = DocumentLocation(url, locationParameters("d", name))
    fun activeFolder(name: String): DocumentsFolderLocation = DocumentsFolderLocation(url, locationParameters("f", name))
}
