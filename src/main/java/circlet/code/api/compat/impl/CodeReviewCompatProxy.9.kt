package circlet.code.api.compat.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.DiscussionEvent
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

@Suppress("RemoveExplicitTypeArguments")
private class CodeReviewCompatProxy(private val __decorator: ApiDecorator) : CodeReviewCompat {
    override suspend fun getDiscussionsInFile(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        revision: String,
        filePath: String
    ): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>> = __decorator.decorateApiCall {
        // Key names are the wire names on the service side. Structured arguments go through
        // jsonify_ helpers with the registry, and strings are put directly.
        val params: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
            put("repository", repository)
            put("revision", revision)
            put("filePath", filePath)
        })
        // The channel is opened before the initial call so no event sent after it is missed.
        val fluxId = FluxId("CodeReviewService::getDiscussionsInFile/${__service.nextId()}")
        val channel = channel(fluxId, __service, lifetime, ::getDiscussionsInFileChannel)
        // PacketMeta carries the same flux id the channel was opened with, which ties later events
        // from this call to that channel.
        val __initial = __service.makeCallNotNull<List<PropagatedCodeDiscussion>>(
            "flux/CodeReviewService",
            "getDiscussionsInFile",
            params,
            false,
            PacketMeta(fluxId = fluxId.fluxId),
            ::getDiscussionsInFileInitial
        )
        // Pairs the live event channel with the non-null initial result.
        InitializedChannel(channel, __initial)
    }

    override suspend fun getMergeRequestFiles(
        lifetime: LifetimeSource,
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier
    ): InitializedChannel<DiscussionEvent, DiscussionEventWithDiscussion> = __decorator.decorateApiCall {
        val params: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "batchInfo".putValue {
                value {
                    jsonify_BatchInfo(batchInfo, this, __service.registry)
                }
            }
            "project".putValue {
                value {
                    jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
            "reviewId".putValue {
                value {
                    jsonify_ReviewIdentifier(reviewId, this, __service.registry)
                }
            }
        })
        // Each call gets a fresh id from nextId, so concurrent subscriptions never share a
        // channel.
        val fluxId = FluxId("CodeReviewService::getMergeRequestFiles/${__service.nextId()}")
        // Opened before the initial call for the same reason as in getDiscussionsInFile.
        val channel = channel(fluxId, __service, lifetime, ::getMergeRequestFilesChannel)
        val __initial = __service.makeCallNotNull<DiscussionEventWithDiscussion>(
            "flux/CodeReviewService",
            "getMergeRequestFiles",
            params,
            false,
            PacketMeta(fluxId = fluxId.fluxId),
            ::getMergeRequestFilesInitial
        )
        InitializedChannel(channel, __initial)
    }
}
