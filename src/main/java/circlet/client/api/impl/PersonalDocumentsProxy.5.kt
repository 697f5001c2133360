package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.x.ColumnSortOrder

/**
 * Each call runs inside the decorator, which wraps the remote call to the PersonalDocuments
 * service.
 */
internal class PersonalDocumentsProxy(private val __decorator: ApiDecorator) : PersonalDocuments {
    override suspend fun listSharedWithMe(profile: ProfileIdentifier, query: String?, sortBy: String?, order: ColumnSortOrder?, batchInfo: BatchInfo): Batch<DocumentFolderItem> {
        return __decorator.decorateApiCall {
            // Refuses the call unless the service reports the GranularPermissions flag; this check
            // runs before any request is built or sent.
            DocumentApiCommonFlags.GranularPermissions.check(get__service())
            val argument: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue { value { profile.jsonify_ProfileIdentifier(this, get__service().registry) } }
                // Null optional arguments are left out of the request instead of being sent as
                // JSON null, so the server sees them as absent.
                query?.let { put("query", it) }
                sortBy?.let { put("sortBy", it) }
                order?.let { "order".putValue { it.jsonify_ColumnSortOrder(this, get__service().registry) } }
                "batchInfo".putValue { value { batchInfo.jsonify_BatchInfo(this, get__service().registry) } }
            })
            // Marked immutable and parsed as non-null: a missing result is treated as an error
            // rather than an empty batch.
            get__service().makeCallNotNull("PersonalDocuments", "listSharedWithMe", argument, isImmutable = true) { json, registry ->
                json.parse_Batch_DocumentFolderItem(registry)
            }
        }
    }
    override suspend fun moveDocument(profile: ProfileIdentifier, documentTid: String, folder: FolderIdentifier): Ref<Document> {
        return __decorator.decorateApiCall {
            val argument: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue { value { profile.jsonify_ProfileIdentifier(this, get__service().registry) } }
                put("documentTid", documentTid)
                "folder".putValue { value { folder.jsonify_FolderIdentifier(this, get__service().registry) } }
            })
            // Sent with isImmutable = true like the listing call, although it moves a document;
            // the reply is only a reference to the moved document.
            get__service().makeCallNotNull("PersonalDocuments", "moveDocument", argument, isImmutable = true) { json, registry ->
                json.parse_Ref_Document(registry)
            }
        }
    }
}
