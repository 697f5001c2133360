package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.x.ColumnSortOrder

/**
 * Client-side proxy for [PersonalDocuments]. The listing calls build their request JSON
 * and send it through the API decorator.
 */
class PersonalDocumentsProxy(
    private val __decorator: ApiDecorator

) : PersonalDocuments {

    /**
     * Lists one batch of document refs in a folder of a profile's personal documents; archived
     * items are included only when withArchived is true.
     */
    override suspend fun listDocuments(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        withArchived: Boolean,
        sortBy: String?,
        order: ColumnSortOrder?,
        batchInfo: BatchInfo
    ): Batch<Ref<Document>> = __decorator.decorateApiCall {
        run {
            // The factory is created with false so that decimal values are not normalized as they
            // are written into the tree.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            // The root context uses jsonTreeParser as its mapper, and every child context below
            // reuses the same factory and mapper, so the whole request is one JSON tree.
            val jsonBuilder = JsonBuilderContext(
                jsonObject = rootNode,
                factory = factory,
                mapper = jsonTreeParser
            )
            // 0
            run {
                val childJsonBuilder = jsonBuilder.putContext("profile")
                val contextJson = childJsonBuilder.factory.objectNode()
                val childObject = JsonBuilderContext(
                    jsonObject = contextJson,
                    factory = childJsonBuilder.factory,
                    mapper = childJsonBuilder.mapper
                )
                // Profile is a non-null parameter, so this check always passes; the empty object
                // would only be sent if the check ever failed.
                if (profile != null) {
                    profile.jsonify_ProfileIdentifier(childObject, __service.registry)
                }
                // The child object is attached only after it is filled, so the request carries the
                // finished profile object under the "profile" key.
                childJsonBuilder.nodeSetter(contextJson)
            }
            // 1
            run {
                val childJsonBuilder = jsonBuilder.putContext("folder")
                val contextJson = childJsonBuilder.factory.objectNode()
                val childObject = JsonBuilderContext(
                    jsonObject = contextJson,
                    factory = childJsonBuilder.factory,
                    mapper = childJsonBuilder.mapper
                )
                if (folder != null) {
                    folder.jsonify_FolderIdentifier(childObject, __service.registry)
                }
                childJsonBuilder.nodeSetter(contextJson)
            }
            // 2
            jsonBuilder.put("withArchived", withArchived)
            // 3
            if (sortBy != null) {
                // A null sortBy leaves the key out of the request entirely rather than sending a
                // JSON null.
                jsonBuilder.put("sortBy", sortBy)
            }
            // 4
            if (order != null) {
                // Unlike the object fields, order is written straight into its own context with no
                // fresh object node or nodeSetter call, so the serializer writes the value into
                // that context itself.
                val ctxOrder = jsonBuilder.putContext("order")
                order.jsonify_ColumnSortOrder(ctxOrder, __service.registry)
            }
            // 5
            run {
                // batchInfo is always sent as an object, so paging parameters are part of every
                // listing request.
                val childJsonBuilder = jsonBuilder.putContext("batchInfo")
                val contextJson = childJsonBuilder.factory.objectNode()
                val childObject = JsonBuilderContext(
                    jsonObject = contextJson,
                    factory = childJsonBuilder.factory,
                    mapper = childJsonBuilder.mapper
                )
                if (batchInfo != null) {
                    batchInfo.jsonify_BatchInfo(childObject, __service.registry)
                }
                childJsonBuilder.nodeSetter(contextJson)
            }
            // The root node is wrapped only after all six fields are written, so the call sees the
            // complete request.
            val arg = JsonObjectWrapper(rootNode)
            // The final true argument and the NotNull call both come from the shared service; the
            // response is parsed as a batch of document refs, and any other shape fails in the
            // parser.
            __service.makeCallNotNull("PersonalDocuments", "listDocuments", arg, true) { json, registry ->
                json.parse_Batch_Ref_Document(registry)
            }
        }
    }


    /**
     * Builds the same request as listDocuments, sending the same six fields in the same order, but
     * calls listFolders and parses the result as folder refs.
     */
    override suspend fun listFolders(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        withArchived: Boolean,
        sortBy: String?,
        order: ColumnSortOrder?,
        batchInfo: BatchInfo
    ): Batch<Ref<DocumentFolder>> = __decorator.decorateApiCall {
        run {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val jsonBuilder = JsonBuilderContext(
                jsonObject = rootNode,
                factory = factory,
                mapper = jsonTreeParser
            )
            // 0
            run {
                val childJsonBuilder = jsonBuilder.putContext("profile")
                val contextJson = childJsonBuilder.factory.objectNode()
                val childObject = JsonBuilderContext(
                    jsonObject = contextJson,
                    factory = childJsonBuilder.factory,
                    mapper = childJsonBuilder.mapper
                )
                if (profile != null) {
                    profile.jsonify_ProfileIdentifier(childObject, __service.registry)
                }
                childJsonBuilder.nodeSetter(contextJson)
            }
            // 1
            run {
                val childJsonBuilder = jsonBuilder.putContext("folder")
                val contextJson = childJsonBuilder.factory.objectNode()
                val childObject = JsonBuilderContext(
                    jsonObject = contextJson,
                    factory = childJsonBuilder.factory,
                    mapper = childJsonBuilder.mapper
                )
                if (folder != null) {
                    folder.jsonify_FolderIdentifier(childObject, __service.registry)
                }
                childJsonBuilder.nodeSetter(contextJson)
            }
            // 2
            jsonBuilder.put("withArchived", withArchived)
            // 3
            if (sortBy != null) {
                jsonBuilder.put("sortBy", sortBy)
            }
            // 4
            if (order != null) {
                val ctxOrder = jsonBuilder.putContext("order")
                order.jsonify_ColumnSortOrder(ctxOrder, __service.registry)
            }
            // 5
            run {
                val childJsonBuilder = jsonBuilder.putContext("batchInfo")
                val contextJson = childJsonBuilder.factory.objectNode()
                val childObject = JsonBuilderContext(
                    jsonObject = contextJson,
                    factory = childJsonBuilder.factory,
                    mapper = childJsonBuilder.mapper
                )
                if (batchInfo != null) {
                    batchInfo.jsonify_BatchInfo(childObject, __service.registry)
                }
                childJsonBuilder.nodeSetter(contextJson)
            }
            val arg = JsonObjectWrapper(rootNode)
            // The response is parsed as a batch of folder refs rather than document refs.
            __service.makeCallNotNull("PersonalDocuments", "listFolders", arg, true) { json, registry ->
                json.parse_Batch_Ref_DocumentFolder(registry)
            }
        }
    }

}
