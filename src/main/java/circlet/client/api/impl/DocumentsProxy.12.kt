package circlet.client.api.impl

import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.Documents
import circlet.client.api.UpdateDocumentAccessIn
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import runtime.json.jsonObjectNode

internal class DocumentsProxy(private val __decorator: ApiDecorator) : Documents {
    override suspend fun updateDocumentAccess(documentId: String, accessChange: UpdateDocumentAccessIn, silent: Boolean) {
        return __decorator.decorateApiCall<Unit> {
            // The call proceeds only if the GranularPermissions flag check on the service passes,
            // so this endpoint depends on that flag while updateEditorsAndTeams does not.
            check(DocumentApiCommonFlags.GranularPermissions, __service)

            val _payload = jsonObjectNode {
                put("documentId", documentId)

                putValue("accessChange") {
                    value {
                        // The nested input is serialized through the service registry instead of
                        // being put as a plain value.
                        accessChange.jsonify_UpdateDocumentAccessIn(this, __service.registry)
                    }
                }

                put("silent", silent)
            }

            __service.makeCall("Documents", "updateDocumentAccess", _payload, true)
            return@decorateApiCall
        }
    }

    suspend override fun updateEditorsAndTeams(documentId: String, addEditorIds: List<String>?, addTeamIds: List<String>?, removeEditorIds: List<String>?, removeTeamIds: List<String>?, silent: Boolean?) {
        return __decorator.decorateApiCall<Unit> {
            val _payload = jsonObjectNode {
                put("documentId", documentId)

                // Null lists are left out of the payload entirely, while an empty list is still
                // sent as an empty array, so callers can tell "not given" apart from "none".
                if (addEditorIds != null) {
                    putArray("addEditorIds") { addEditorIds.forEach { push(it) } }
                }
                if (addTeamIds != null) {
                    putArray("addTeamIds") { addTeamIds.forEach { push(it) } }
                }
                if (removeEditorIds != null) {
                    putArray("removeEditorIds") { removeEditorIds.forEach { push(it) } }
                }
                if (removeTeamIds != null) {
                    putArray("removeTeamIds") { removeTeamIds.forEach { push(it) } }
                }
                // Unlike updateDocumentAccess, silent is optional here and the key is omitted when
                // null.
                if (silent != null) {
                    put("silent", silent)
                }
            }

            __service.makeCall("Documents", "updateEditorsAndTeams", _payload, true)
            return@decorateApiCall
        }
    }

}
