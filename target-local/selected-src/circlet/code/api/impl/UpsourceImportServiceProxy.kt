package circlet.code.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.impl.jsonify_ProjectKey
import circlet.code.api.UpsourceImportMessage
import circlet.code.api.UpsourceImportService
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class UpsourceImportServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : UpsourceImportService {
    init {
        // Registers the hash for UpsourceImportService with the service when the proxy is built,
        // once per proxy instance.
        __service.registerVersion("UpsourceImportService", "c5adbbbea32ff2b73452bf3a8786e28544c52be2")
    }

    override suspend fun import(
        lifetime: LifetimeSource,
        backupPath: String,
        upsourceProject: String,
        targetProject: ProjectKey,
        targetRepository: String?,
        gracefulDelays: Boolean
    ): InitializedChannel<UpsourceImportMessage, UpsourceImportMessage> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            this.put("backupPath", backupPath)
            this.put("upsourceProject", upsourceProject)
            "targetProject".putValue {
                // ProjectKey is non-null, so the null check always passes and targetProject is
                // always serialized.
                value { if (targetProject != null) targetProject.jsonify_ProjectKey(this, __service.registry) }
            }
            // A null targetRepository leaves the key out of the payload instead of writing a JSON
            // null.
            if (targetRepository != null) {
                this.put("targetRepository", targetRepository)
            }
            this.put("gracefulDelays", gracefulDelays)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // nextId makes each call's flux id unique, so concurrent imports on one service get
        // separate channels.
        val fluxId = FluxId<UpsourceImportMessage>("UpsourceImportService::import/${__service.nextId()}")
        // The channel is opened before the initial call, so messages arriving right after it are
        // not lost.
        val channel = channel(fluxId, __service, lifetime) { json -> json.parse_UpsourceImportMessage(this) }
        // The packet is tagged with this call's flux id, which ties the server's stream to the
        // channel above.
        val _pktMeta = PacketMeta(null, fluxId.fluxId)
        // The first reply is parsed as a message and becomes the channel's initial value; a null
        // result is not accepted.
        val initial = __service.makeCallNotNull("flux/UpsourceImportService", "import", _payload, false, _pktMeta) { result, call ->
            result.parse_UpsourceImportMessage(call)
        }
        InitializedChannel<UpsourceImportMessage, UpsourceImportMessage>(channel, initial)
    }
}
