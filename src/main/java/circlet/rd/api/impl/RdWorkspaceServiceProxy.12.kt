package circlet.rd.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.InitializedChannel
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.OpenInIDELinks
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspaceStateFilter
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client proxy for [circlet.rd.api.RdWorkspaceService]: encodes the arguments of each call as JSON
 * and sends it through the API service, wrapped by the API decorator.
 */
internal class RdWorkspaceServiceProxy(val __service: ApiService) : circlet.rd.api.RdWorkspaceService {

    private val __decorator : ApiDecorator = __service.getDecorator(this)

    override suspend fun getWorkspacesInProjectChannel(
        lifetime: LifetimeSource,
        projectKey: ProjectKey,
        stateFilter: RdWorkspaceStateFilter?,
        ideTypeId: String?,
        initialBatchSize: Int?,
        ownerFilter: RdWorkspaceOwnerFilter?,
        ): InitializedChannel<circlet.rd.api.WorkspaceInProjectUpdate, circlet.rd.api.WorkspacesInProjectInitialRecord> {
        val _m = __decorator.decorateApiCall() {

            // A JsonNodeFactory built with false keeps decimal values as they are, without
            // normalizing them.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val `$_args` = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            run {
                // The project key is required, so it is always written, unlike the optional
                // arguments after it.
                val `$_ctx_$INSPECTION` = `$_args`.putContext("projectKey")
                // The project key is written as a nested object node
                val objNode = `$_ctx_$INSPECTION`.factory.objectNode()
                jsonify_ProjectKey(projectKey, JsonBuilderContext(objNode, `$_ctx_$INSPECTION`.factory, `$_ctx_$INSPECTION`.mapper), __service.registry)
                `$_ctx_$INSPECTION`.nodeSetter(objNode)
            }
            // Null optional arguments are omitted from the payload rather than written as JSON
            // null.
            if (stateFilter != null)
                run {
                    val `$_ctx_stateFilter` = `$_args`.putContext("stateFilter")
                    jsonify_RdWorkspaceStateFilter(stateFilter, `$_ctx_stateFilter`, __service.registry)
                }
            if (ideTypeId != null)
                run {
                    `$_args`.put("ideTypeId", ideTypeId)
                }
            if (initialBatchSize != null)
                run {
                    `$_args`.put("initialBatchSize", initialBatchSize)
                }
            if (ownerFilter != null)
                run {
                    val `$_ctx_ownerFilter` = `$_args`.putContext("ownerFilter")
                    jsonify_RdWorkspaceOwnerFilter(ownerFilter, `$_ctx_ownerFilter`, __service.registry)
                }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The flux id must be unique per call so each channel's updates are routed to it
            // alone; the service counter supplies the suffix, giving ids like
            // "RdWorkspaceService::getWorkspacesInProjectChannel/7".
            val `$_flux_id` = circlet.platform.api.FluxId<circlet.rd.api.WorkspaceInProjectUpdate>("RdWorkspaceService::getWorkspacesInProjectChannel/${__service.nextId()}")
            // The channel is registered under the flux id before the call is sent, so updates that
            // arrive right after the initial record are not lost.
            val `$_channel` = circlet.platform.client.channel(
                `$_flux_id`,
                __service,
                lifetime,
                { json -> parse_WorkspaceInProjectUpdate(json, __service.registry) }
            )
            // The packet meta carries the same flux id, which ties the server's stream to the
            // channel created above.
            val `$_packetMeta` = circlet.platform.api.PacketMeta(null, `$_flux_id`.fluxId, 1, null)
            // Streaming calls go to the "flux/" service id, unlike the plain calls below that use
            // "RdWorkspaceService".
            val kserId = "flux/RdWorkspaceService"
            val `$_deferred` = __service.makeCallNotNull(
                kserId,
                "getWorkspacesInProjectChannel",
                _payload,
                false,
                `$_packetMeta`,
            ) { json, registry -> parse_WorkspacesInProjectInitialRecord(json, registry) }
            // The channel and the deferred initial record are returned together; the caller reads
            // the first batch from the deferred and later changes from the channel.
            return@decorateApiCall circlet.platform.api.InitializedChannel(`$_channel`, `$_deferred`)
        }
        return _m
    }

    override suspend fun hibernateWorkspace(workspaceId: String) {
        return __decorator.decorateApiCall() {

            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val `$_args` = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            run {
                `$_args`.put("workspaceId", workspaceId)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            val kserId = "RdWorkspaceService"
            // No result is parsed here, so the call completes without returning a value.
            __service.makeCall(
                kserId,
                "hibernateWorkspace",
                _payload,
                true
            )
        }
    }

    override suspend fun openInIdeLinks(workspaceId: String): OpenInIDELinks {
        return __decorator.decorateApiCall() {

            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val `$_args` = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            run {
                `$_args`.put("workspaceId", workspaceId)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            val kserId = "RdWorkspaceService"
            // makeCallNotNull is used because a null links response is not an accepted result.
            val `$_deferred` = __service.makeCallNotNull(
                kserId,
                "openInIdeLinks",
                _payload,
                true,
            ) { json, registry -> parse_OpenInIDELinks(json, registry) }
            return@decorateApiCall `$_deferred`
        }
    }
}
