package circlet.code.api.compat.impl

import circlet.client.api.ProjectIdentifier
import circlet.code.api.FileWithCount
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// The discussion-counter calls build a JSON request and open a flux channel for the result.
@Suppress("SpellCheckingInspection")
internal class CodeReviewCompatProxy(private val __decorator: ApiDecorator) : CodeReviewCompat {

    override suspend fun getDiscussionCounters(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        revisions: List<String>
    ): InitializedChannel<List<FileWithCount>, List<FileWithCount>> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __request = __factory.objectNode()
        val __ctx = JsonBuilderContext(__request, __factory, jsonTreeParser)
        project.let { _nProject ->
            __ctx.putContext("project") {
                _nProject?.let { _it -> jsonify_ProjectIdentifier(_it, this, get__service().registry) }
            }
        }
        __ctx.put("repository", repository)
        // Revisions are written in list order. An empty list still sends an empty array.
        __ctx.putArray("revisions") {
            revisions.forEach {
                push(it)
            }
        }
        val __params: JsonObjectWrapper = JsonObjectWrapper(__request)
        // The id suffix comes from nextId(), so each call gets its own flux id and concurrent
        // subscriptions do not share a channel.
        val __fluxId = FluxId<List<FileWithCount>>("CodeReviewService::getDiscussionCounters/${get__service().nextId()}")
        // The channel is opened with this flux id before the call is sent, and the same id goes
        // into the packet meta below. That shared id is what ties the call to this channel.
        val __mux: ReceiveChannel<List<FileWithCount>> = channel<List<FileWithCount>>(__fluxId, get__service(), lifetime, discussionCountersChannel(this@CodeReviewCompatProxy))
        val __cfg = PacketMeta(null, __fluxId.fluxId, 1, null)
        val __call = initialDiscussionCounters()
        val __result = get__service().makeCallNotNull("flux/CodeReviewService", "getDiscussionCounters", __params, false, __cfg, __call)
        // The result of the call and the channel are returned together as one value.
        InitializedChannel(__mux, __result)
    }

    override suspend fun getDiscussionCountersForMergePreview(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        sourceBranchRef: String
    ): InitializedChannel<List<FileWithCount>, List<FileWithCount>> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __request = __factory.objectNode()
        val __ctx = JsonBuilderContext(__request, __factory, jsonTreeParser)
        project.let { _nProject ->
            __ctx.putContext("project") {
                _nProject?.let { _it -> jsonify_ProjectIdentifier(_it, this, get__service().registry) }
            }
        }
        __ctx.put("repository", repository)
        // Sent instead of a revision list.
        __ctx.put("sourceBranchRef", sourceBranchRef)
        val __params: JsonObjectWrapper = JsonObjectWrapper(__request)
        val __fluxId = FluxId<List<FileWithCount>>("CodeReviewService::getDiscussionCountersForMergePreview/${get__service().nextId()}")
        // As in getDiscussionCounters, the channel uses the same flux id that goes into the packet
        // meta.
        val __mux: ReceiveChannel<List<FileWithCount>> = channel<List<FileWithCount>>(__fluxId, get__service(), lifetime, discussionCountersForMergePreviewChannel(this@CodeReviewCompatProxy))
        val __cfg = PacketMeta(null, __fluxId.fluxId, 1, null)
        val __call = initialDiscussionCountersForMergePreview()
        val __result = get__service().makeCallNotNull("flux/CodeReviewService", "getDiscussionCountersForMergePreview", __params, false, __cfg, __call)
        InitializedChannel(__mux, __result)
    }
}
