package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class PersonalDocumentsProxy(private val __decorator: ApiDecorator) : PersonalDocuments {

    override suspend fun searchFolderItems(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        query: String,
        includeBody: Boolean?,
        batchInfo: BatchInfo
    ): Batch<DocumentFolderItem> = __decorator.decorateApiCall {
        // The call is gated on the SearchFolderItems flag before any arguments are built, so an
        // unsupported server fails here rather than after serialization.
        check(Documents.Flags.SearchFolderItems, __service)
        val argFactory = JsonNodeFactory(false)
        val argMapper = argFactory.objectNode()
        val argBuilder = JsonBuilderContext(argMapper, argFactory, jsonTreeParser)
        run {
            // Each nested argument is built into its own object node and attached through
            // nodeSetter only after it is filled, so "profile" is always present, possibly as an
            // empty object.
            val profileContext = argBuilder.putContext("profile")
            val profileNode = profileContext.factory.objectNode()
            val profile__ = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            profile?.let { it.jsonify_ProfileIdentifier(profile__, __service.registry) }
            profileContext.nodeSetter(profileNode)
        }
        run {
            val folderContext = argBuilder.putContext("folder")
            val folderNode = folderContext.factory.objectNode()
            val folder__ = JsonBuilderContext(folderNode, folderContext.factory, folderContext.mapper)
            folder?.let { it.jsonify_FolderIdentifier(folder__, __service.registry) }
            folderContext.nodeSetter(folderNode)
        }
        // The query is passed as given; an empty string is sent unchanged.
        argBuilder.put("query", query)
        // includeBody is only sent when given, and only if the server supports it
        if (includeBody != null) {
            check(Documents.Flags.SearchIncludeBody, __service)
            argBuilder.put("includeBody", includeBody)
        }
        run {
            // Batch paging parameters go in their own nested object, built like profile and
            // folder.
            val batchInfoContext = argBuilder.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()
            val batchInfo__ = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
            batchInfo?.let { it.jsonify_BatchInfo(batchInfo__, __service.registry) }
            batchInfoContext.nodeSetter(batchInfoNode)
        }
        // The last argument is true and the result is decoded with makeCallNotNull, so a missing
        // response body is not turned into an empty batch; each element is parsed as a
        // DocumentFolderItem against the service registry.
        __service.makeCallNotNull("PersonalDocuments", "searchFolderItems", JsonObjectWrapper(argMapper), true) { json, registry ->
            json.parse_Batch(registry) { item -> item.parse_DocumentFolderItem(registry) }
        }
    }
}
