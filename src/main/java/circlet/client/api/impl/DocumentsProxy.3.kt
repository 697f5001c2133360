package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentMode
import circlet.client.api.Documents
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Every method routes through the decorator, which supplies the service used to send the request.
 */
private class DocumentsProxy : Documents {

    private val __decorator: ApiDecorator


    constructor(__decorator: ApiDecorator)  {
        this.__decorator = __decorator

    }


    override suspend fun archiveDocument(documentTid: String) {
        return __decorator.decorateApiCall<Unit> {
            	// Each call builds a fresh request tree; JsonNodeFactory(false) keeps decimal
            	// values as given instead of normalizing them.
            	val factory = JsonNodeFactory(false)
            	val rootNode: ObjectNode = factory.objectNode()
            	JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            		put("documentTid", documentTid)
            	}
            	val docs: JsonObject = JsonObjectWrapper(rootNode)
            	// The operation is addressed by service name and method name, with the parameters
            	// sent as one JSON object keyed by argument name.
            	__service.makeCall("Documents", "archiveDocument", docs, true)
        }
    }

    override suspend fun changeDocumentMode(id: String, mode: DocumentMode) {
        return __decorator.decorateApiCall<Unit> {
            	val factory = JsonNodeFactory(false)
            	val rootNode: ObjectNode = factory.objectNode()
            	JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            		put("id", id)
            		putValue("mode") {
            			if (mode != null) {
            				mode.jsonify_DocumentMode(this, __service.registry)
            			}
            		}
            	}
            	val docs: JsonObject = JsonObjectWrapper(rootNode)
            	__service.makeCall("Documents", "changeDocumentMode", docs, true)
        }
    }

    override suspend fun copyDocument(id: String, title: String, folderTid: String?): Ref<Document> {
        return __decorator.decorateApiCall<Ref<Document>> {
            	val factory = JsonNodeFactory(false)
            	val rootNode: ObjectNode = factory.objectNode()
            	JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            		put("id", id)
            		put("title", title)
            		// An omitted folderTid leaves the key out of the request entirely rather than
            		// sending a JSON null.
            		if (folderTid != null) {
            			put("folderTid", folderTid)
            		}
            	}
            	val docs: JsonObject = JsonObjectWrapper(rootNode)
            	// The NotNull variant requires a response body; the returned JSON is read back as
            	// a reference to the new document.
            	__service.makeCallNotNull("Documents", "copyDocument", docs, true) { json, registry ->
            		json.parse_Ref(registry)
            	}
        }
    }

}
