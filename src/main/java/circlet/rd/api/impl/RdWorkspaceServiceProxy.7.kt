package circlet.rd.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.WorkspaceInProjectUpdate
import circlet.rd.api.WorkspacesInProjectInitialRecord

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for [RdWorkspaceService] that serializes call arguments to JSON
 * and forwards them to the API service.
 */
internal class RdWorkspaceServiceProxy(
    private val __decorator : ApiDecorator,
) : RdWorkspaceService {

    override suspend fun getProjectWorkspacesChannel(lifetime: LifetimeSource, projectKey: ProjectKey, states: Collection<RdWorkspaceState>?, ideTypeId: String?, initialBatchSize: Int?, ownerFilter: RdWorkspaceOwnerFilter?, repositoryId: String?): InitializedChannel<WorkspaceInProjectUpdate, WorkspacesInProjectInitialRecord> = __decorator.decorateApiCall {
        val __payload : JsonObject = run<JsonObject> {
            // JsonNodeFactory(false) keeps numeric values as given instead of normalizing them.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()

            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            run { //SET PROJECT
                val __name = "projectKey"
                val  _context_0 = context.putContext(__name)
                _context_0.value {
                    if (projectKey != null)
                        jsonify_ProjectKey(projectKey, this, this@RdWorkspaceServiceProxy.__service.registry)
                }
            }

            // A null states collection omits the key entirely, while an empty one sends an empty
            // array.
            if (states != null) {
                val __name = "states"
                val __factory = context.__factory
                val __aNode = __factory.arrayNode()
                context.__node.set(__name, __aNode)
                val  _context_0 = JsonArrayBuilderContext(__aNode, context.__factory, context.__mapper)
                for (_item in states) {
                    val  _context_1 = _context_0.pushContext()
                    jsonify_RdWorkspaceState(_item, _context_1, this@RdWorkspaceServiceProxy.__service.registry)
                }
            }

            // Optional arguments that are null are left out of the payload rather than sent as
            // JSON null.
            if (ideTypeId != null) {
                context.put("ideTypeId", ideTypeId)
            }

            if (initialBatchSize != null) {
                context.put("initialBatchSize", initialBatchSize)
            }

            if (ownerFilter != null) {
                run { //SET OWNER FILTER
                    val __name = "ownerFilter"
                    val  _context_0 = context.putContext(__name)
                    jsonify_RdWorkspaceOwnerFilter(ownerFilter, _context_0, this@RdWorkspaceServiceProxy.__service.registry)
                }
            }

            if (repositoryId != null) {
                // Sending repositoryId is gated on the UnattendedPool flag of the service, so the
                // check runs before the field is written and a failing check leaves it out of the
                // payload.
                check(RdWorkspaceService.Flags.UnattendedPool, this@RdWorkspaceServiceProxy.__service)
                context.put("repositoryId", repositoryId)
            }

            JsonObjectWrapper(rootNode)
        }
        // Each call gets a fresh flux id from nextId(), so two channels opened by this proxy never
        // share an id.
        val fluxId = FluxId<WorkspaceInProjectUpdate>("RdWorkspaceService::getProjectWorkspacesChannel/" + __service.nextId())
        // The channel is registered under fluxId before the initial call goes out, so updates that
        // arrive right after the server reply are routed to this parser.
        val channel = channel(fluxId, __service, lifetime) { __json ->
            parse_WorkspaceInProjectUpdate(__json, this@RdWorkspaceServiceProxy.__service.registry)
        }
        // The same fluxId travels in PacketMeta, tying the server-side subscription to the channel
        // built above; the reply must be non-null and becomes the initial record.
        val __initial : WorkspacesInProjectInitialRecord = __service.makeCallNotNull("flux/RdWorkspaceService", "getProjectWorkspacesChannel", __payload, false, PacketMeta(null, fluxId.fluxId, 1, null)) { __json, __registry ->
            parse_WorkspacesInProjectInitialRecord(__json, __registry)
        }
        InitializedChannel(channel, __initial)
    }

}
