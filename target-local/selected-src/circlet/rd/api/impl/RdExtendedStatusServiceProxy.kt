package circlet.rd.api.impl

import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult
import circlet.rd.api.RdExtendedStatusService
import circlet.rd.api.WorkspaceStateWithMessage
import circlet.rd.api.WorkspaceWorkerMatch

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress("UnnecessaryVariable")
private class RdExtendedStatusServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : RdExtendedStatusService {

    init {
        // The service name and hash are registered once per proxy instance.
        __service.registerVersion("RdExtendedStatusService", "58452c5f503b8cc99fdbc2f0eb81ae8d3b660732")
    }

    /**
     * The channel is registered before the initial call so that updates pushed for this flux id
     * are not missed.
     */
    override suspend fun workspaceStateMessage(lifetime: LifetimeSource, workspaceId: String): InitializedChannel<WorkspaceStateWithMessage, WorkspaceStateWithMessage> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).put("workspaceId", workspaceId)
        val payload: JsonObject = JsonObjectWrapper(rootNode)
        // The id is unique per call because nextId() is appended, so concurrent subscriptions for
        // the same workspace get separate channels.
        val id = FluxId<WorkspaceStateWithMessage>("RdExtendedStatusService::workspaceStateMessage/${__service.nextId()}")
        val channel = circlet.platform.client.channel(id,
                                        __service,
                                        lifetime,
                                        {
                                            // Each pushed packet is parsed with a fresh
                                            // CallContext.
                                            json ->
                                            json.parse_WorkspaceStateWithMessage(this)
                                        })
        // The initial value is fetched with the same flux id, which links the server-side
        // subscription to the channel registered above.
        val initial = __service.makeCallNotNull("flux/RdExtendedStatusService", "workspaceStateMessage", payload, false, PacketMeta(fluxId = id.fluxId), {
            json, context ->
            json.parse_WorkspaceStateWithMessage(context)
        } )
        // The caller gets both the initial state and the live channel of later updates.
        return@decorateApiCall InitializedChannel(channel, initial)
    }

    /**
     * This follows the same pattern as workspaceStateMessage: channel first, then the initial call
     * carrying the same flux id.
     */
    override suspend fun workspaceWorkersMatchChannel(lifetime: LifetimeSource, workspaceId: String): InitializedChannel<WorkspaceWorkerMatch, WorkspaceWorkerMatch> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).put("workspaceId", workspaceId)
        val payload: JsonObject = JsonObjectWrapper(rootNode)
        val id = FluxId<WorkspaceWorkerMatch>("RdExtendedStatusService::workspaceWorkersMatchChannel/${__service.nextId()}")
        val channel = circlet.platform.client.channel(id,
                                        __service,
                                        lifetime,
                                        {
                                            json ->
                                            json.parse_WorkspaceWorkerMatch(this)
                                        })
        val initial = __service.makeCallNotNull("flux/RdExtendedStatusService", "workspaceWorkersMatchChannel", payload, false, PacketMeta(fluxId = id.fluxId), {
            json, context ->
            json.parse_WorkspaceWorkerMatch(context)
        } )
        return@decorateApiCall InitializedChannel(channel, initial)
    }
}

/**
 * Each call builds a new proxy, which registers the version again.
 */
fun ApiService.rdExtendedStatusService(): RdExtendedStatusService = RdExtendedStatusServiceProxy(this, RdExtendedStatusServiceApiDecorators)
