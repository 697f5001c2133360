/*
 * Acts as the client proxy for document history. Each method runs inside the decorator and builds
 * a Jackson ObjectNode through JsonBuilderContext, holding the document id plus nested objects
 * written by the jsonify helpers against the service registry. It then sends that object by
 * service and method name through the shared ApiService. The two read calls decode change-group or
 * change batches via makeCallNotNull. The two restore calls expect no result and differ only in
 * how the target time is encoded. Building a proxy registers the service version on the ApiService
 * it wraps.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentChangeGroupsBatch
import circlet.client.api.DocumentChangesBatch
import circlet.client.api.DocumentContentRestoreDetails
import circlet.client.api.DocumentHistoryService
import circlet.platform.api.ATimeZone
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Returns a new proxy bound to this ApiService and DocumentHistoryServiceApiDecorators, so every
 * call constructs another instance and registers the version again.
 */
fun ApiService.documentHistoryService(): DocumentHistoryService {
    return DocumentHistoryServiceProxy(this, DocumentHistoryServiceApiDecorators)
}

internal class DocumentHistoryServiceProxy(val __service: ApiService, val __decorator: ApiDecorator): DocumentHistoryService {
    init {
        __service.registerVersion("DocumentHistoryService", "a76462923c9ce34f4aad585f4cdc4cf65893603b")
    }

    /**
     * documentId and batchInfo are always sent, while clientTimezone is added only when non-null.
     * Example: getChangeGroups("d1", batch, null) yields an object with just the documentId and
     * batchInfo keys, so no timezone field reaches the server.
     */
    override suspend fun getChangeGroups(documentId: String, batchInfo: BatchInfo, clientTimezone: ATimeZone?): DocumentChangeGroupsBatch {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("documentId", documentId)
                "batchInfo".putValue {
                    // value builds the nested batchInfo object with BatchInfo's own serializer,
                    // using the registry held by the ApiService.
                    value {
                        if (batchInfo != null) {
                            batchInfo.jsonify_BatchInfo(this, __service.registry)
                        }
                    }
                }
                if (clientTimezone != null) {
                    "clientTimezone".putValue {
                        value {
                            clientTimezone.jsonify_ATimeZone(this, __service.registry)
                        }
                    }
                }
            }
            // makeCallNotNull hands the reply JSON and the registry to the lambda, which decodes a
            // DocumentChangeGroupsBatch; that object becomes the method's result through
            // decorateApiCall.
            __service.makeCallNotNull(
            "DocumentHistoryService",
            "getChangeGroups",
            JsonObjectWrapper(rootNode),
            true) { json, registry -> json.parse_DocumentChangeGroupsBatch(registry) }
        }
    }

    /**
     * The request has the same shape as getChangeGroups but without the timezone key, and the
     * reply is decoded as a DocumentChangesBatch.
     */
    override suspend fun getChanges(documentId: String, batchInfo: BatchInfo): DocumentChangesBatch {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("documentId", documentId)
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            batchInfo.jsonify_BatchInfo(this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCallNotNull(
            "DocumentHistoryService",
            "getChanges",
            JsonObjectWrapper(rootNode),
            true) { json, registry -> json.parse_DocumentChangesBatch(registry) }
        }
    }

    /**
     * All three keys are always present: documentId, the date as a nested KDateTime object and the
     * restore details as a nested object. makeCall is used without a parser because nothing is
     * returned.
     */
    override suspend fun restore(documentId: String, date: KDateTime, contentRestoreDetails: DocumentContentRestoreDetails): Unit {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("documentId", documentId)
                "date".putValue {
                    value {
                        if (date != null) {
                            date.jsonify_KDateTime(this, __service.registry)
                        }
                    }
                }
                "contentRestoreDetails".putValue {
                    value {
                        if (contentRestoreDetails != null) {
                            contentRestoreDetails.jsonify_DocumentContentRestoreDetails(this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCall(
            "DocumentHistoryService",
            "restore",
            JsonObjectWrapper(rootNode),
            true)
        }
    }

    /**
     * Takes a KotlinXDateTime instead of a KDateTime and targets the separate restore2 endpoint,
     * while contentRestoreDetails is encoded exactly as in restore.
     */
    override suspend fun restore2(documentId: String, date: KotlinXDateTime, contentRestoreDetails: DocumentContentRestoreDetails): Unit {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("documentId", documentId)
                // Unlike restore, the date goes out as a plain millisecond number (millis)
                // rather than a nested KDateTime object.
                put("date", date.millis)
                "contentRestoreDetails".putValue {
                    value {
                        if (contentRestoreDetails != null) {
                            contentRestoreDetails.jsonify_DocumentContentRestoreDetails(this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCall(
            "DocumentHistoryService",
            "restore2",
            JsonObjectWrapper(rootNode),
            true)
        }
    }
}
