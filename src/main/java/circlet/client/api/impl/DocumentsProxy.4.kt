package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentFolder
import circlet.client.api.Documents
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

private class DocumentsProxy(
    override val __service: ApiService,
    private val __decorator: ApiDecorator
) : Documents {
    /**
     * Every call goes through the decorator, which wraps the service call and the parsing of its
     * result.
     */
    override suspend fun createFolder2(name: String, parentId: String?): Ref<DocumentFolder> = __decorator.decorateApiCall {
        __service.makeCallNotNull("Documents", "createFolder2", JsonObjectWrapper(jsonObjectNode {
            put("name", name)
            // A null parentId leaves the key out of the request instead of sending an explicit
            // null.
            parentId?.let { parentId -> put("parentId", parentId) }
        }), true) { json, registry -> json.parse_Ref_DocumentFolder(registry) }

    }

    override suspend fun createDocument2(
        title: String?,
        folderTid: String?,
        bodyIn: DocumentBodyCreateIn<DocumentBodyInfo>,
        publicationDetailsIn: PublicationDetailsIn<PublicationDetails>?,
        published: Boolean
    ): Ref<Document> = __decorator.decorateApiCall {
        __service.makeCallNotNull("Documents", "createDocument2", JsonObjectWrapper(jsonObjectNode {
            title?.let { title -> put("title", title) }
            folderTid?.let { folderTid -> put("folderTid", folderTid) }
            "bodyIn".putValue {
                value {
                    // bodyIn is non-nullable, so this branch always runs; the "bodyIn" key is
                    // always written.
                    if (bodyIn != null) {
                        bodyIn.jsonify_DocumentBodyCreateIn_DocumentBodyInfo(this, __service.registry)
                    }
                }
            }
            // The whole "publicationDetailsIn" key is skipped when the argument is null, as with
            // title and folderTid.
            publicationDetailsIn?.let { publicationDetailsIn ->
                "publicationDetailsIn".putValue {
                    value {
                        publicationDetailsIn.jsonify_PublicationDetailsIn_PublicationDetails(this, __service.registry)
                    }
                }
            }
            // Sent even when false, since published is a required Boolean.
            put("published", published)
        }), true) { json, registry -> json.parse_Ref_Document(registry) }

    }

    /**
     * Uses makeCall rather than makeCallNotNull because no result is parsed.
     */
    override suspend fun deleteDocumentForever(documentTid: String): Unit = __decorator.decorateApiCall {
        // The call is only made once the feature flag check has passed.
        check(Documents.Flags.DeleteDocumentsForever, __service)
        // Runs only after the flag check above returns, so a failed check sends no request.
        __service.makeCall("Documents", "deleteDocumentForever", JsonObjectWrapper(jsonObjectNode {
            put("documentTid", documentTid)
        }), true)
    }
}
