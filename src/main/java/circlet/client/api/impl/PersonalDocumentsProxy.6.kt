package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper

/**
 * Implements PersonalDocuments by turning each call into a JSON object of its arguments and
 * sending it through the service, wrapped by the decorator.
 */
private class PersonalDocumentsProxy(private val __decorator: ApiDecorator) : PersonalDocuments {
    public override suspend fun moveFolder(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        parentFolder: FolderIdentifier
    ): Ref<DocumentFolder> = __decorator.decorateApiCall {
        // Inside the decorateApiCall lambda `this` may refer to the lambda's receiver, so the
        // proxy is captured to reach its service and registry.
        val __th = this@PersonalDocumentsProxy
        // Every call builds a fresh tree, so concurrent calls share no JSON state.
        val tmp0_factory = JsonNodeFactory(false)
        val tmp0_obj = tmp0_factory.objectNode()
        val tmp1_parser = JsonBuilderContext(tmp0_obj, tmp0_factory, runtime.json.jsonTreeParser)
        // Each identifier is written as a nested object under its key
        tmp1_parser.putContext("profile").let { _kcontext ->
            val _kobj = _kcontext.factory.objectNode()
            val _kprsr = JsonBuilderContext(_kobj, _kcontext.factory, _kcontext.mapper)
            if (profile != null)
                profile.jsonify_ProfileIdentifier(_kprsr, __th.__service.registry)
            // The nested object is attached even when the null check skips filling it, so the key
            // is always present, at worst as an empty object.
            _kcontext.nodeSetter.invoke(_kobj)
        }
        tmp1_parser.putContext("folder").let { _kcontext ->
            val _kobj = _kcontext.factory.objectNode()
            val _kprsr = JsonBuilderContext(_kobj, _kcontext.factory, _kcontext.mapper)
            if (folder != null)
                folder.jsonify_FolderIdentifier(_kprsr, __th.__service.registry)
            _kcontext.nodeSetter.invoke(_kobj)
        }
        tmp1_parser.putContext("parentFolder").let { _kcontext ->
            val _kobj = _kcontext.factory.objectNode()
            val _kprsr = JsonBuilderContext(_kobj, _kcontext.factory, _kcontext.mapper)
            if (parentFolder != null)
                parentFolder.jsonify_FolderIdentifier(_kprsr, __th.__service.registry)
            _kcontext.nodeSetter.invoke(_kobj)
        }
        // makeCallNotNull with needResponse set waits for a reply and parses it into a folder
        // reference.
        __th.__service.makeCallNotNull(
            interfaceName = "PersonalDocuments",
            methodName = "moveFolder",
            parameter = JsonObjectWrapper(tmp0_obj),
            needResponse = true,
            deserializer = { __json, __registry -> __json.parse_Ref_DocumentFolder(__registry) }
        )
    }

    public override suspend fun recentDocuments(
        batchInfo: BatchInfo,
        createdBy: String?,
        shared: Boolean?,
        published: Boolean?,
        containerType: String?,
        bodyType: String?,
        archived: Boolean?,
        query: String?,
        sortBy: String?
    ): Batch<Ref<Document>> = __decorator.decorateApiCall {
        val __th = this@PersonalDocumentsProxy
        val tmp0_factory = JsonNodeFactory(false)
        val tmp0_obj = tmp0_factory.objectNode()
        val tmp1_parser = JsonBuilderContext(tmp0_obj, tmp0_factory, runtime.json.jsonTreeParser)
        // Paging info is always sent as a nested object, unlike the optional filters below.
        tmp1_parser.putContext("batchInfo").let { _kcontext ->
            val _kobj = _kcontext.factory.objectNode()
            val _kprsr = JsonBuilderContext(_kobj, _kcontext.factory, _kcontext.mapper)
            if (batchInfo != null)
                batchInfo.jsonify_BatchInfo(_kprsr, __th.__service.registry)
            _kcontext.nodeSetter.invoke(_kobj)
        }
        // Optional filters left null are omitted from the JSON entirely rather than sent as null,
        // so absent and null both mean "no filter".
        if (createdBy != null)
            tmp1_parser.put("createdBy", createdBy)
        if (shared != null)
            tmp1_parser.put("shared", shared)
        if (published != null)
            tmp1_parser.put("published", published)
        if (containerType != null)
            tmp1_parser.put("containerType", containerType)
        if (bodyType != null)
            tmp1_parser.put("bodyType", bodyType)
        if (archived != null)
            tmp1_parser.put("archived", archived)
        if (query != null)
            tmp1_parser.put("query", query)
        if (sortBy != null)
            tmp1_parser.put("sortBy", sortBy)
        // The reply is parsed as one batch of document references for the requested page.
        __th.__service.makeCallNotNull(
            interfaceName = "PersonalDocuments",
            methodName = "recentDocuments",
            parameter = JsonObjectWrapper(tmp0_obj),
            needResponse = true,
            deserializer = { __json, __registry -> __json.parse_Batch_Ref_Document(__registry) }
        )
    }
}
