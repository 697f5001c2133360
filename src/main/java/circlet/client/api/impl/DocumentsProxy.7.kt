package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentContainerInfoIn
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentUserMeta
import circlet.client.api.Documents
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client proxy for the Documents API: builds JSON payloads and sends them through the API service.
 */
internal class DocumentsProxy(private val __decorator: ApiDecorator) : Documents {

    override suspend fun getDocumentByAlias(containerInfoIn: DocumentContainerInfoIn, alias: String): Ref<Document>? {
        return __decorator.decorateApiCall {
            // Each call builds a fresh factory and params object, so no payload state is shared
            // between concurrent calls.
            val __factory = JsonNodeFactory(false)
            val __params = __factory.objectNode()
            val __ctx = JsonBuilderContext(__params, __factory, jsonTreeParser)

            // The nested object is built in its own context and attached through nodeSetter, so
            // the container fields are sent as one sub-object rather than merged into the
            // top-level params.
            __ctx.putContext("containerInfoIn").apply {
                val __nested = this.factory.objectNode()
                val __nestedCtx = JsonBuilderContext(__nested, this.factory, this.mapper)
                // containerInfoIn is non-null, so this let always runs; if it were skipped, an
                // empty object would still be sent under "containerInfoIn".
                containerInfoIn?.let { it.jsonify_DocumentContainerInfoIn(__nestedCtx, __service.registry) }
                this.nodeSetter(__nested)
            }
            __ctx.put("alias", alias)

            // Uses makeCall rather than makeCallNotNull because an alias with no matching document
            // yields null instead of an error.
            __service.makeCall("Documents", "getDocumentByAlias", JsonObjectWrapper(__params), true) { json, registry ->
                json.parse_Ref_Document(registry)
            }
        }.let { returnVal ->
            returnVal
        }
    }

    override suspend fun moveDocument2(id: String, folderTid: String?, title: String?): Ref<Document> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __params = __factory.objectNode()
            val __ctx = JsonBuilderContext(__params, __factory, jsonTreeParser)

            __ctx.put("id", id)
            // Null arguments are left out of the payload entirely instead of being sent as JSON
            // null, so the server sees only the fields the caller set.
            folderTid?.let { __ctx.put("folderTid", it) }
            title?.let { __ctx.put("title", it) }

            // makeCallNotNull requires a result; a null response is not passed back as a null Ref.
            __service.makeCallNotNull("Documents", "moveDocument2", JsonObjectWrapper(__params), true) { json, registry ->
                json.parse_Ref_Document(registry)
            }
        }.let { returnVal ->
            returnVal
        }
    }

    override suspend fun moveFolder2(folderId: String, parentFolderId: String): Ref<DocumentFolder> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __params = __factory.objectNode()
            val __ctx = JsonBuilderContext(__params, __factory, jsonTreeParser)

            __ctx.put("folderId", folderId)
            __ctx.put("parentFolderId", parentFolderId)

            __service.makeCallNotNull("Documents", "moveFolder2", JsonObjectWrapper(__params), true) { json, registry ->
                json.parse_Ref_DocumentFolder(registry)
            }
        }.let { returnVal ->
            returnVal
        }
    }

    /**
     * Records the read as part of the same call that returns the user meta.
     */
    override suspend fun recordReadAndGetUserMeta(id: String): DocumentUserMeta {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __params = __factory.objectNode()
            val __ctx = JsonBuilderContext(__params, __factory, jsonTreeParser)

            __ctx.put("id", id)

            __service.makeCallNotNull("Documents", "recordReadAndGetUserMeta", JsonObjectWrapper(__params), true) { json, registry ->
                json.parse_DocumentUserMeta(registry)
            }
        }.let { returnVal ->
            returnVal
        }
    }
}
