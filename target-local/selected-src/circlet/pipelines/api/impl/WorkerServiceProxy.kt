package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.intValue
import runtime.json.stringValue

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.ComputePoolIdentifier
import circlet.pipelines.api.VersionStatus
import circlet.pipelines.api.WorkerChangedEvent
import circlet.pipelines.api.WorkerDTO
import circlet.pipelines.api.WorkerScopeFilter
import circlet.pipelines.api.WorkerService
import circlet.pipelines.api.WorkerSortOrder
import circlet.pipelines.api.WorkerStatus
import circlet.pipelines.api.WorkerTagDTO
import circlet.pipelines.api.WorkersConfigDTO
import circlet.pipelines.common.api.ComputePoolKey
import circlet.pipelines.common.api.WorkerOSType
import circlet.pipelines.common.api.WorkerScope
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class WorkerServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : WorkerService {
    init {
        // Registers this client's interface hash under "WorkerService" once per proxy, before any
        // call is made through it.
        __service.registerVersion("WorkerService", "66902e5d76fcabbad2898c4c249a49f6c0b61c73")
    }

    override suspend fun config(): WorkersConfigDTO {
        return __decorator.decorateApiCall<WorkersConfigDTO> {
            // A new factory and root node are built per call, so concurrent calls never share
            // payload state.
            val config_factory = JsonNodeFactory(false)
            val config_node = config_factory.objectNode()
            // Instantiate json object context, that will use config_node as data
            val config_ctx = JsonBuilderContext(config_node, config_factory, jsonTreeParser)
            val payload = JsonObjectWrapper(config_node)
            // config takes no arguments, so the payload is an empty JSON object.
            val response = __service.makeCallNotNull("WorkerService", "config",
                payload, true) { json, registry -> configResult()(json, registry) }
            response
        }
    }

    override suspend fun create(
        name: String,
        scope: WorkerScope,
        projects: List<ProjectIdentifier>,
        tags: List<WorkerTagDTO>,
        computePoolIdentifier: ComputePoolIdentifier?
    ): String {
        return __decorator.decorateApiCall<String> {
            val create_factory = JsonNodeFactory(false)
            val create_node = create_factory.objectNode()
            // Instantiate json object context, that will use create_node as data
            val create_ctx = JsonBuilderContext(create_node, create_factory, jsonTreeParser)
            create_ctx.put("name", name)
            // scope is non-null in the signature, so the "scope" key is always present; the check
            // around it never skips.
            val scopeCtx = create_ctx.putContext("scope")
            if (scope != null) {
                scope!!.jsonify_WorkerScope(scopeCtx, __service.registry)
            }
            // projects and tags are always sent as arrays in create, possibly empty, unlike update
            // where a null list omits the key.
            val projectsNode = create_ctx.__factory.arrayNode()
            create_ctx.__node.set<JsonNode>("projects", projectsNode)
            val projectsArrayBuilder = JsonArrayBuilderContext(projectsNode, create_ctx.__factory, create_ctx.__mapper)
            // Every project identifier is written into its own object node and then set into the
            // array slot that pushContext reserved.
            for (`it` in projects) {
                val array_node_ctx = projectsArrayBuilder.pushContext()
                val objectNode = array_node_ctx.factory.objectNode()
                (`it`).jsonify_ProjectIdentifier(JsonBuilderContext(objectNode, array_node_ctx.factory, array_node_ctx.mapper), __service.registry)
                array_node_ctx.nodeSetter(objectNode)
            }
            val tagsNode = create_ctx.__factory.arrayNode()
            create_ctx.__node.set<JsonNode>("tags", tagsNode)
            val tagsArrayBuilder = JsonArrayBuilderContext(tagsNode, create_ctx.__factory, create_ctx.__mapper)
            for (`it2` in tags) {
                val array_node_ctx2 = tagsArrayBuilder.pushContext()
                val objectNode2 = array_node_ctx2.factory.objectNode()
                (`it2`).jsonify_WorkerTagDTO(JsonBuilderContext(objectNode2, array_node_ctx2.factory, array_node_ctx2.mapper), __service.registry)
                array_node_ctx2.nodeSetter(objectNode2)
            }
            // The compute pool is optional on create; when null the key is omitted so the server
            // chooses.
            if (computePoolIdentifier != null) {
                val array_node_ctx3 = create_ctx.putContext("computePoolIdentifier")
                val objectNode3 = array_node_ctx3.factory.objectNode()
                computePoolIdentifier!!.jsonify_ComputePoolIdentifier(JsonBuilderContext(objectNode3, array_node_ctx3.factory, array_node_ctx3.mapper), __service.registry)
                array_node_ctx3.nodeSetter(objectNode3)
            }
            val payload = JsonObjectWrapper(create_node)
            val response = __service.makeCallNotNull("WorkerService", "create",
                payload, true) { json, registry -> createResult()(json, registry) }
            response
        }
    }

    override suspend fun delete(id: String) {
        __decorator.decorateApiCall<Unit> {
            val delete_factory = JsonNodeFactory(false)
            val delete_node = delete_factory.objectNode()
            // Instantiate json object context, that will use delete_node as data
            val delete_ctx = JsonBuilderContext(delete_node, delete_factory, jsonTreeParser)
            delete_ctx.put("id", id)
            val payload = JsonObjectWrapper(delete_node)
            // delete sends only the id and ignores any response body, so the lambda returns Unit.
            __service.makeCall("WorkerService", "delete",
                payload, true)
            Unit
        }
    }

    override suspend fun find(id: String): WorkerDTO? {
        return __decorator.decorateApiCall<WorkerDTO?> {
            val find_factory = JsonNodeFactory(false)
            val find_node = find_factory.objectNode()
            // Instantiate json object context, that will use find_node as data
            val find_ctx = JsonBuilderContext(find_node, find_factory, jsonTreeParser)
            find_ctx.put("id", id)
            val payload = JsonObjectWrapper(find_node)
            // find uses makeCall rather than makeCallNotNull because the result is nullable; a
            // missing worker comes back as null, not an error.
            val response = __service.makeCall("WorkerService", "find",
                payload, true) { json, registry -> findResult()(json, registry) }
            response
        }
    }

    override suspend fun findAll(
        batchInfo: BatchInfo,
        searchText: String?,
        status: WorkerStatus?,
        tags: List<String>?,
        osTypes: List<WorkerOSType>?,
        versionStatus: VersionStatus?,
        scopeFilters: List<WorkerScopeFilter>?,
        computePoolKey: String?,
        order: WorkerSortOrder?
    ): Batch<WorkerDTO> {
        return __decorator.decorateApiCall<Batch<WorkerDTO>> {
            val findAll_factory = JsonNodeFactory(false)
            val findAll_node = findAll_factory.objectNode()
            // Instantiate json object context, that will use findAll_node as data
            val findAll_ctx = JsonBuilderContext(findAll_node, findAll_factory, jsonTreeParser)
            // batchInfo is always written as an object, even if empty, because the field is
            // non-null in the signature; the null check below is only defensive.
            val batchInfoCtx = findAll_ctx.putContext("batchInfo")
            val batchInfoNode = batchInfoCtx.factory.objectNode()
            if (batchInfo != null) {
                batchInfo!!.jsonify_BatchInfo(JsonBuilderContext(batchInfoNode, batchInfoCtx.factory, batchInfoCtx.mapper), __service.registry)
            }
            // The batchInfo node is attached only after it has been filled, through the context's
            // setter rather than put.
            batchInfoCtx.nodeSetter(batchInfoNode)
            // Optional filters are omitted from the payload when null rather than sent as JSON
            // null, so a missing key means "no filter" and an empty list means "filter by
            // nothing".
            if (searchText != null) {
                findAll_ctx.put("searchText", searchText!!)
            }
            if (status != null) {
                val statusCtx = findAll_ctx.putContext("status")
                status!!.jsonify_WorkerStatus(statusCtx, __service.registry)
            }
            // tags here are plain strings and are pushed directly; the other lists hold objects
            // and need a child context per element.
            if (tags != null) {
                val tagsNode = findAll_ctx.__factory.arrayNode()
                findAll_ctx.__node.set<JsonNode>("tags", tagsNode)
                val tagsArrayBuilder = JsonArrayBuilderContext(tagsNode, findAll_ctx.__factory, findAll_ctx.__mapper)
                for (value in tags!!) {
                    tagsArrayBuilder.push(value)
                }
            }
            if (osTypes != null) {
                val osTypesNode = findAll_ctx.__factory.arrayNode()
                findAll_ctx.__node.set<JsonNode>("osTypes", osTypesNode)
                val osTypesArrayBuilder = JsonArrayBuilderContext(osTypesNode, findAll_ctx.__factory, findAll_ctx.__mapper)
                // Each OS type gets its own context and is written by jsonify_WorkerOSType into
                // that slot, without building a separate object node.
                for (`it` in osTypes!!) {
                    val array_node_ctx = osTypesArrayBuilder.pushContext()
                    (`it`).jsonify_WorkerOSType(array_node_ctx, __service.registry)
                }
            }
            if (versionStatus != null) {
                val versionStatusCtx = findAll_ctx.putContext("versionStatus")
                versionStatus!!.jsonify_VersionStatus(versionStatusCtx, __service.registry)
            }
            if (scopeFilters != null) {
                val scopeFiltersNode = findAll_ctx.__factory.arrayNode()
                findAll_ctx.__node.set<JsonNode>("scopeFilters", scopeFiltersNode)
                val scopeFiltersArrayBuilder = JsonArrayBuilderContext(scopeFiltersNode, findAll_ctx.__factory, findAll_ctx.__mapper)
                for (`it2` in scopeFilters!!) {
                    val array_node_ctx2 = scopeFiltersArrayBuilder.pushContext()
                    val objectNode = array_node_ctx2.factory.objectNode()
                    (`it2`).jsonify_WorkerScopeFilter(JsonBuilderContext(objectNode, array_node_ctx2.factory, array_node_ctx2.mapper), __service.registry)
                    array_node_ctx2.nodeSetter(objectNode)
                }
            }
            if (computePoolKey != null) {
                findAll_ctx.put("computePoolKey", computePoolKey!!)
            }
            // The sort order is serialized as a nested object; with no order the key is left out.
            if (order != null) {
                val orderCtx = findAll_ctx.putContext("order")
                val objectNode2 = orderCtx.factory.objectNode()
                order!!.jsonify_WorkerSortOrder(JsonBuilderContext(objectNode2, orderCtx.factory, orderCtx.mapper), __service.registry)
                orderCtx.nodeSetter(objectNode2)
            }
            val payload = JsonObjectWrapper(findAll_node)
            val response = __service.makeCallNotNull("WorkerService", "findAll",
                payload, true) { json, registry -> findAllResult()(json, registry) }
            response
        }
    }

    override suspend fun getUniqueTags(batchInfo: BatchInfo, term: String?): Batch<String> {
        return __decorator.decorateApiCall<Batch<String>> {
            val getUniqueTags_factory = JsonNodeFactory(false)
            val getUniqueTags_node = getUniqueTags_factory.objectNode()
            // Instantiate json object context, that will use getUniqueTags_node as data
            val getUniqueTags_ctx = JsonBuilderContext(getUniqueTags_node, getUniqueTags_factory, jsonTreeParser)
            // Like findAll, getUniqueTags always sends a batchInfo object and adds term only when
            // it is present.
            val batchInfoCtx = getUniqueTags_ctx.putContext("batchInfo")
            val batchInfoNode = batchInfoCtx.factory.objectNode()
            if (batchInfo != null) {
                batchInfo!!.jsonify_BatchInfo(JsonBuilderContext(batchInfoNode, batchInfoCtx.factory, batchInfoCtx.mapper), __service.registry)
            }
            batchInfoCtx.nodeSetter(batchInfoNode)
            if (term != null) {
                getUniqueTags_ctx.put("term", term!!)
            }
            val payload = JsonObjectWrapper(getUniqueTags_node)
            val response = __service.makeCallNotNull("WorkerService", "getUniqueTags",
                payload, true) { json, registry -> getUniqueTagsResult()(json, registry) }
            response
        }
    }

    override suspend fun regeneratePermanentToken(id: String): String {
        return __decorator.decorateApiCall<String> {
            val regeneratePermanentToken_factory = JsonNodeFactory(false)
            val regeneratePermanentToken_node = regeneratePermanentToken_factory.objectNode()
            // Instantiate json object context, that will use regeneratePermanentToken_node as data
            val regeneratePermanentToken_ctx = JsonBuilderContext(regeneratePermanentToken_node, regeneratePermanentToken_factory, jsonTreeParser)
            regeneratePermanentToken_ctx.put("id", id)
            val payload = JsonObjectWrapper(regeneratePermanentToken_node)
            val response = __service.makeCallNotNull("WorkerService", "regeneratePermanentToken",
                payload, true) { json, registry -> regeneratePermanentTokenResult()(json, registry) }
            response
        }
    }

    override suspend fun update(
        id: String,
        newName: String?,
        suspend: Boolean?,
        tags: List<WorkerTagDTO>?,
        scope: WorkerScope?,
        projects: List<ProjectIdentifier>?,
        newComputePoolKey: ComputePoolKey?
    ): WorkerDTO {
        return __decorator.decorateApiCall<WorkerDTO> {
            val update_factory = JsonNodeFactory(false)
            val update_node = update_factory.objectNode()
            // Instantiate json object context, that will use update_node as data
            val update_ctx = JsonBuilderContext(update_node, update_factory, jsonTreeParser)
            update_ctx.put("id", id)
            // In update every field except id is optional; a null argument leaves the key out so
            // that field keeps its current value, while an empty list is still sent and replaces
            // the list.
            if (newName != null) {
                update_ctx.put("newName", newName!!)
            }
            // suspend is a Boolean? here, so false is sent explicitly and differs from not sending
            // the key.
            if (suspend != null) {
                update_ctx.put("suspend", suspend!!)
            }
            if (tags != null) {
                val tagsNode = update_ctx.__factory.arrayNode()
                update_ctx.__node.set<JsonNode>("tags", tagsNode)
                val tagsArrayBuilder = JsonArrayBuilderContext(tagsNode, update_ctx.__factory, update_ctx.__mapper)
                for (`it` in tags!!) {
                    val array_node_ctx = tagsArrayBuilder.pushContext()
                    val objectNode = array_node_ctx.factory.objectNode()
                    (`it`).jsonify_WorkerTagDTO(JsonBuilderContext(objectNode, array_node_ctx.factory, array_node_ctx.mapper), __service.registry)
                    array_node_ctx.nodeSetter(objectNode)
                }
            }
            if (scope != null) {
                val scopeCtx = update_ctx.putContext("scope")
                scope!!.jsonify_WorkerScope(scopeCtx, __service.registry)
            }
            if (projects != null) {
                val projectsNode = update_ctx.__factory.arrayNode()
                update_ctx.__node.set<JsonNode>("projects", projectsNode)
                val projectsArrayBuilder = JsonArrayBuilderContext(projectsNode, update_ctx.__factory, update_ctx.__mapper)
                for (`it2` in projects!!) {
                    val array_node_ctx2 = projectsArrayBuilder.pushContext()
                    val objectNode2 = array_node_ctx2.factory.objectNode()
                    (`it2`).jsonify_ProjectIdentifier(JsonBuilderContext(objectNode2, array_node_ctx2.factory, array_node_ctx2.mapper), __service.registry)
                    array_node_ctx2.nodeSetter(objectNode2)
                }
            }
            // newComputePoolKey is written as a nested object under its own key only when given.
            if (newComputePoolKey != null) {
                val array_node_ctx3 = update_ctx.putContext("newComputePoolKey")
                val objectNode3 = array_node_ctx3.factory.objectNode()
                newComputePoolKey!!.jsonify_ComputePoolKey(JsonBuilderContext(objectNode3, array_node_ctx3.factory, array_node_ctx3.mapper), __service.registry)
                array_node_ctx3.nodeSetter(objectNode3)
            }
            val payload = JsonObjectWrapper(update_node)
            val response = __service.makeCallNotNull("WorkerService", "update",
                payload, true) { json, registry -> updateResult()(json, registry) }
            response
        }
    }

    override suspend fun workerEvents(lifetime: LifetimeSource, id: String):
            ReceiveChannel<WorkerChangedEvent> {
        return __decorator.decorateApiCall<ReceiveChannel<WorkerChangedEvent>> {
            val workerEvents_factory = JsonNodeFactory(false)
            val workerEvents_node = workerEvents_factory.objectNode()
            // Instantiate json object context, that will use workerEvents_node as data
            val workerEvents_ctx = JsonBuilderContext(workerEvents_node, workerEvents_factory, jsonTreeParser)
            workerEvents_ctx.put("id", id)
            val payload = JsonObjectWrapper(workerEvents_node)
            // Each subscription gets a fresh id from nextId(), so two calls to workerEvents for
            // the same worker get separate channels instead of sharing one stream.
            val fluxId = FluxId<WorkerChangedEvent>("WorkerService::workerEvents/" + __service.nextId())
            // The channel is registered under fluxId before the call is sent, so events the server
            // pushes right after the call are already routed to it.
            val response = channel(fluxId, __service, lifetime, workerEventsChannel(this@WorkerServiceProxy))
            val packetMeta = PacketMeta(fluxId = fluxId.fluxId)
            // The flux call passes false instead of true and carries the fluxId in PacketMeta; the
            // server streams events back under that id rather than returning one response, so the
            // channel above is the result.
            __service.makeCall("flux/WorkerService", "workerEvents", payload, false, packetMeta)
            response
        }
    }

    private fun configResult(): suspend (JsonElement, CallContext) -> WorkersConfigDTO = { json, context -> json.parse_WorkersConfigDTO(context) }

    private fun createResult(): suspend (JsonElement, CallContext) -> String = { json, context -> json.asValue().stringValue() }

    private fun findResult(): suspend (JsonElement, CallContext) -> WorkerDTO = { json, context -> json.parse_WorkerDTO(context) }

    private fun findAllResult(): suspend (JsonElement, CallContext) -> Batch<WorkerDTO> = { json, context -> json.parse_Batch_WorkerDTO(context) }

    private fun getUniqueTagsResult(): suspend (JsonElement, CallContext) -> Batch<String> = { json, context -> json.parse_Batch_String(context) }

    private fun regeneratePermanentTokenResult(): suspend (JsonElement, CallContext) -> String = { json, context -> json.asValue().stringValue() }

    private fun updateResult(): suspend (JsonElement, CallContext) -> WorkerDTO = { json, context -> json.parse_WorkerDTO(context) }

    private fun workerEventsChannel(proxy: WorkerServiceProxy): suspend CallContext.(JsonElement) -> WorkerChangedEvent =
        { json -> json.parse_WorkerChangedEvent(this) }
}
