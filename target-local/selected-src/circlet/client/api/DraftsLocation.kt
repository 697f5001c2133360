package circlet.client.api

import runtime.routing.Location

/**
 * Documents by alias: "documents/{alias}"; folders under "documents/folders/{alias}".
 */
class DraftsLocation(location: String) : Location(location) {
    fun document(document: Document): Location = Location(append(document.alias))

    fun folder(alias: String): DocumentsFolderLocation = DocumentsFolderLocation(append("folders/$alias"))
}
