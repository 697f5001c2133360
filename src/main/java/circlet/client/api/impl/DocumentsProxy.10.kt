package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentContainerInfoIn
import circlet.client.api.DocumentFolder
import circlet.client.api.Documents
import circlet.client.api.DocumentsStars
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method wraps its call in the decorator, sends its arguments as one JSON object under the
 * "Documents" service, and parses the reply with the registry handed to the response handler.
 */
internal class DocumentsProxy(
    private val __decorator: ApiDecorator
) : Documents {
    // Uses the nullable call: the server may resolve no document for the link
    override suspend fun resolveDocument(link: String): Ref<Document>? = __decorator.decorateApiCall {
        // Only the link is sent; an empty link is passed through unchecked.
        val j = JsonObjectWrapper(jsonObjectNode {
            put("link", link)
        })
        val service = __service
        service.makeCall(serviceName = "Documents", method = "resolveDocument",
            argumentJson = j, isLongPolling = true, responseHandler = { json, registry -> json.parse_Ref_Document(registry) }
        )
    }

    override suspend fun restoreDocument(id: String): Ref<Document> = __decorator.decorateApiCall {
        val j = JsonObjectWrapper(jsonObjectNode {
            put("id", id)
        })
        val service = __service
        // Unlike resolveDocument, a null response is not accepted here; the caller always gets a
        // reference back.
        service.makeCallNotNull(serviceName = "Documents", method = "restoreDocument",
            argumentJson = j, isLongPolling = true, responseHandler = { json, registry -> json.parse_Ref_Document(registry) }
        )
    }

    override suspend fun rootFolder(containerId: String, containerType: String): Ref<DocumentFolder> = __decorator.decorateApiCall {
        val j = JsonObjectWrapper(jsonObjectNode {
            put("containerId", containerId)
            // Both keys are always sent, even when empty, since neither parameter is nullable.
            put("containerType", containerType)
        })
        val service = __service
        service.makeCallNotNull(serviceName = "Documents", method = "rootFolder",
            argumentJson = j, isLongPolling = true, responseHandler = { json, registry -> json.parse_Ref_DocumentFolder(registry) }
        )
    }

    override suspend fun starred(containerInfo: DocumentContainerInfoIn?): DocumentsStars = __decorator.decorateApiCall {
        val j = JsonObjectWrapper(jsonObjectNode {
            // The container is only sent when given
            containerInfo?.let { containerInfo ->
                putValue("containerInfo") {
                    value {
                        // The same registry as the call below goes to the serializer, so nested
                        // values are written the way the server parses them.
                        containerInfo.jsonify_DocumentContainerInfoIn(this, __service.registry)
                    }
                }
            }
        })
        // With no containerInfo the argument is an empty object.
        val service = __service
        service.makeCallNotNull(serviceName = "Documents", method = "starred",
            argumentJson = j, isLongPolling = true, responseHandler = { json, registry -> json.parse_DocumentsStars(registry) }
        )
    }

}
