package circlet.client.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Proxy that sends personal document calls through the API service, each wrapped by the decorator.
internal class PersonalDocumentsProxy(val __service : ApiService, val __decorator : ApiDecorator) : PersonalDocuments {
    init {
        // The service name given here must match the name passed to every makeCall below, so the
        // registered version applies to these calls.
        __service.registerVersion("PersonalDocuments", "581c496939648d91c04061794a83566cf7d082d3")
    }

    override suspend fun addFolderIntroduction(profile : ProfileIdentifier, folder : FolderIdentifier, documentTid : String) = __decorator.decorateApiCall<Unit> {
        // Wrapping the node gives makeCall a JsonObject; field names must match what the server
        // expects for this method.
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            putContext("profile").value {
                // The parameter type is non-null, so the let always runs; a null would leave the
                // profile value unwritten.
                profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
            }
            putContext("folder").value {
                folder?.let { it.jsonify_FolderIdentifier(this, __service.registry) }
            }
            put("documentTid", documentTid)
        })

        // The trailing true is passed the same way by all three methods; the call runs inside the
        // decorator, so its handling applies to failures here.
        __service.makeCall("PersonalDocuments", "addFolderIntroduction", _payload, true)
    }

    override suspend fun archiveDocument(profile : ProfileIdentifier, documentTid : String) = __decorator.decorateApiCall<Unit> {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            putContext("profile").value {
                profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
            }
            put("documentTid", documentTid)
        })

        __service.makeCall("PersonalDocuments", "archiveDocument", _payload, true)
    }

    /**
     * Unlike archiveDocument, this payload has no documentTid, only the profile and folder.
     */
    override suspend fun archiveFolder(profile : ProfileIdentifier, folder : FolderIdentifier) = __decorator.decorateApiCall<Unit> {
        val _payload : JsonObject = JsonObjectWrapper(jsonObjectNode {
            putContext("profile").value {
                profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
            }
            putContext("folder").value {
                folder?.let { it.jsonify_FolderIdentifier(this, __service.registry) }
            }
        })

        __service.makeCall("PersonalDocuments", "archiveFolder", _payload, true)
    }

}
