package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.RdPersonalWorkspacesService
import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.rd.api.PersonalWorkspaceUpdate
import circlet.rd.api.PersonalWorkspacesForWidgets
import circlet.rd.api.PersonalWorkspacesInitialRecord
import circlet.rd.api.RdWorkspaceStateFilter
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser


// Code is generated. DO NOT EDIT.

/** Generated entry point for [RdPersonalWorkspacesService] */
fun ApiService.rdPersonalWorkspacesService(): RdPersonalWorkspacesService = RdPersonalWorkspacesServiceProxy(this, RdPersonalWorkspacesServiceApiDecorators)

internal class RdPersonalWorkspacesServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : RdPersonalWorkspacesService {
    init {
        // The service name and hash are registered once per proxy instance, before any call is
        // made through it.
        __service.registerVersion("RdPersonalWorkspacesService", "4901d3ef6ff39b5bc277718b3155ee308db552c6")
    }

    override suspend fun projectsWithPersonalWorkspace(): List<Ref<PR_Project>> {
        return __decorator.decorateApiCall {
            // This method takes no arguments, so the request is an empty JSON object; the builder
            // context is created but nothing is written to it.
            val __ser_request = JsonNodeFactory(false).objectNode().also {
                val arguments = JsonBuilderContext(it, JsonNodeFactory(false), jsonTreeParser)
            }

            val __deser_response = __service.makeCallNotNull(
                "RdPersonalWorkspacesService",
                "projectsWithPersonalWorkspace",
                JsonObjectWrapper(__ser_request), true
            , parse = ::projectsWithPersonalWorkspaceHandler)

            __deser_response
        }
    }

    override suspend fun getPersonalWorkspacesForWidgetsChannel(
        lifetime: LifetimeSource,
        projectKey: ProjectKey?,
        mrNumber: Int?,
        limit: Int
    ): InitializedChannel<PersonalWorkspacesForWidgets, PersonalWorkspacesForWidgets> {
        return __decorator.decorateApiCall {
            val __value_projectKey = projectKey
            val __value_mrNumber = mrNumber
            val __value_limit = limit

            val __ser_request = JsonNodeFactory(false).objectNode().also {
                val arguments = JsonBuilderContext(it, JsonNodeFactory(false), jsonTreeParser)
                // Null optional arguments are left out of the request entirely rather than sent as
                // JSON null, so the server sees them as absent.
                when (__value_projectKey) {
                    null -> Unit
                    else -> {
                        with (arguments.putContext("projectKey")) {
                            value {
                                __value_projectKey.jsonify_ProjectKey(this, __service.registry)
                            }
                        }
                    }
                }

                when (__value_mrNumber) {
                    null -> Unit
                    else -> arguments.put("mrNumber", __value_mrNumber)
                }

                // The limit is not nullable, so it is always sent, unlike the optional project key
                // and merge request number.
                arguments.put("limit", __value_limit)
            }

            // The id combines the service and method name with a per-service counter, so two open
            // channels from the same proxy never share an endpoint id and their update packets
            // cannot cross.
            val __fluxId = FluxId<PersonalWorkspacesForWidgets>("RdPersonalWorkspacesService::getPersonalWorkspacesForWidgetsChannel/${__service.nextId()}")
            val __endpointId = __fluxId.fluxId

            // The channel is opened before the initial call is sent, so updates the server pushes
            // to this endpoint right after the call are already routed to the handler instead of
            // being lost.
            val __chan = channel(
                __fluxId,
                __service,
                lifetime,
            ::personalWorkspacesForWidgetsChannelHandler)


            // The request carries the flux endpoint id in its packet metadata so the server can
            // tie later updates to the channel opened above; the initial state comes back as this
            // call's response.
            val __deser_response = __service.makeCallNotNull(
                "flux/RdPersonalWorkspacesService",
                "getPersonalWorkspacesForWidgetsChannel",
                JsonObjectWrapper(__ser_request), false,
                PacketMeta(fluxId = __endpointId)
            , ::personalWorkspacesForWidgetsChannelInitialHandler)

            // The result pairs the live update channel with the initial snapshot, so callers get
            // both from one suspend call.
            InitializedChannel(__chan, __deser_response)
        }
    }

    override suspend fun getPersonalWorkspacesChannel(
        lifetime: LifetimeSource,
        stateFilter: RdWorkspaceStateFilter?,
        ideTypeId: String?,
        initialBatchSize: Int?
    ): InitializedChannel<PersonalWorkspaceUpdate, PersonalWorkspacesInitialRecord> {
        return __decorator.decorateApiCall {
            val __value_stateFilter = stateFilter
            val __value_ideTypeId = ideTypeId
            val __value_initialBatchSize = initialBatchSize

            val __ser_request = JsonNodeFactory(false).objectNode().also {
                val arguments = JsonBuilderContext(it, JsonNodeFactory(false), jsonTreeParser)
                when (__value_stateFilter) {
                    null -> Unit
                    else -> {
                        // Unlike the project key, the filter is written straight into the nested
                        // context, not wrapped in a value block.
                        with (arguments.putContext("stateFilter")) {
                            __value_stateFilter.jsonify_RdWorkspaceStateFilter(this, __service.registry)
                        }
                    }
                }

                when (__value_ideTypeId) {
                    null -> Unit
                    else -> arguments.put("ideTypeId", __value_ideTypeId)
                }

                when (__value_initialBatchSize) {
                    null -> Unit
                    else -> arguments.put("initialBatchSize", __value_initialBatchSize)
                }
            }

            val __fluxId = FluxId<PersonalWorkspaceUpdate>("RdPersonalWorkspacesService::getPersonalWorkspacesChannel/${__service.nextId()}")
            val __endpointId = __fluxId.fluxId

            val __chan = channel(
                __fluxId,
                __service,
                lifetime,
            ::personalWorkspacesChannelHandler)


            val __deser_response = __service.makeCallNotNull(
                "flux/RdPersonalWorkspacesService",
                "getPersonalWorkspacesChannel",
                JsonObjectWrapper(__ser_request), false,
                PacketMeta(fluxId = __endpointId)
            , ::personalWorkspacesChannelInitialHandler)

            InitializedChannel(__chan, __deser_response)
        }
    }
}
