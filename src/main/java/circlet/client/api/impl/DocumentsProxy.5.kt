package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentAccess
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.Documents
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

/**
 * Client proxy for [Documents]: each call goes through the decorator and the ApiService,
 * with the request payload built as a JSON object.
 */
private class DocumentsProxy(public override val __service: ApiService, private val __decorator: ApiDecorator) :
    Documents {
    public suspend override fun document(id: String): Ref<Document> = __decorator.decorateApiCall {
        val _function = "document"
        val _payload = jsonObjectNode { put("id", id) }
        // The service name "Documents" and function name must match the server endpoint exactly;
        // the JSON key "id" differs from the "documentId" key used by the other calls.
        __service.makeCallNotNull("Documents", _function, _payload, true) { _json, _context ->
            _context.parse<Ref<Document>>(_json)
        }
    }

    /**
     * Runs the GranularPermissions flag check before any payload is built or request sent, so this
     * is the only method here gated on that flag.
     */
    public suspend override fun documentOwnAccess(documentId: String): DocumentAccess = __decorator.decorateApiCall {
        DocumentApiCommonFlags.GranularPermissions.check(__service)
        val _function = "documentOwnAccess"
        val _payload = jsonObjectNode { put("documentId", documentId) }
        __service.makeCallNotNull("Documents", _function, _payload, true) { _json, _context ->
            _context.parse<DocumentAccess>(_json)
        }
    }

    /**
     * The "2" in the name is part of the endpoint string sent in _function, so renaming the method
     * must not change that literal.
     */
    public suspend override fun editors2(documentId: String): List<Ref<TD_MemberProfile>> =
        __decorator.decorateApiCall {
            val _function = "editors2"
            val _payload = jsonObjectNode { put("documentId", documentId) }
            // makeCallNotNull is used, so the parsed list is never null; an empty list stands for
            // no editors.
            __service.makeCallNotNull("Documents", _function, _payload, true) { _json, _context ->
                _context.parse<List<Ref<TD_MemberProfile>>>(_json)
            }
        }

    public suspend override fun editorsTeams2(documentId: String): List<Ref<TD_Team>> = __decorator.decorateApiCall {
        val _function = "editorsTeams2"
        val _payload = jsonObjectNode { put("documentId", documentId) }
        __service.makeCallNotNull("Documents", _function, _payload, true) { _json, _context ->
            _context.parse<List<Ref<TD_Team>>>(_json)
        }
    }

}
