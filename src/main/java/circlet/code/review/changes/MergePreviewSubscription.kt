/*
 * Builds the discussion-event channel for a merge request's changes view and fills the shared
 * discussions map before it returns. With no loaded preview, it fetches the merge request's files
 * in a batch of `limit`, seeds discussions from them, waits for the merge status and publishes a
 * combined preview with discussions and code issues. With a preview already loaded, it only
 * fetches live discussions for that preview's source and target refs. Either way, it returns the
 * server channel whose events later update the same map.
 */
package circlet.code.review.changes

import circlet.client.api.PR_Project
import circlet.client.api.getIdentifier
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.getBranchPair
import circlet.code.api.getIdentifier
import circlet.code.api.getSourceBranchHead
import circlet.code.api.getTargetBranchHead
import circlet.code.api.DiscussionEvent
import circlet.code.review.MergePreviewWithFiles
import circlet.code.review.codeReview
import circlet.code.review.discussions.init
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.workspaces.ApiVersionsVm
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.awaitLoaded
import runtime.reactive.unsafeGetOrNull

/**
 * Loads the merge request files when no merge preview is loaded yet, otherwise subscribes
 * to the discussions only. Returns the channel of discussion events.
 */
internal suspend fun mergePreviewSubscription(
    mergePreviewWithDiscussions: MutableProperty<LoadingValue<MergePreviewWithDiscussions>>,
    client: KCircletClient,
    apiFlags: ApiVersionsVm,
    limit: Int,
    projectRef: Ref<PR_Project>,
    reviewRef: Ref<MergeRequestRecord>,
    showOnlyChangesOwnedByMe: Boolean,
    discussions: ObservableMutableMap<String, PropagatedCodeDiscussion>,
    mergePreviewAsync: LoadingProperty<MergeRequestStatus?>,
    lt: LifetimeSource
): ReceiveChannel<DiscussionEvent> {
    // A loaded value selects the discussions-only branch below, and any other state yields null
    // and selects the full file load.
    val currentMergePreview: MergePreviewWithFiles? = mergePreviewWithDiscussions.value.unsafeGetOrNull()?.mergePreview

    val channel = if (currentMergePreview == null) {
        // Subscription to the whole merge-request.
        val initializedChannel =
            client.getMergeRequestFiles(
                apiFlags,
                lt,
                BatchInfo(null, limit),
                projectRef.getIdentifier(),
                reviewRef.getIdentifier(),
                showOnlyChangesOwnedByMe
            )

        val files = initializedChannel.initial
        // Seeding the map from the initial batch ensures later events apply to a populated map.
        discussions.init(files.discussions)

        // The branch pair read from the resolved review supplies the repository and both branch
        // heads for the preview.
        val reviewCurrent = reviewRef.resolve()
        val branchPairCurrent = reviewCurrent.getBranchPair()

        // This suspends until the merge status has loaded, so the preview is published only after
        // both the files and the status are known.
        val preview = mergePreviewAsync.awaitLoaded()
        // With a null status the property is left unchanged, but the discussions stay seeded and
        // the channel is still returned.
        if (preview != null) {
            val mergePreview = MergePreviewWithFiles(
                projectRef.resolve().key, branchPairCurrent.repository,
                preview.targetRef, branchPairCurrent.getTargetBranchHead(),
                preview.sourceRef, branchPairCurrent.getSourceBranchHead(),
                files.payload.data, files.payload.totalCount == null
            )

            // The published value wraps the same `discussions` instance that event handling
            // mutates, so observers see live updates.
            mergePreviewWithDiscussions.value =
                LoadingValue.Loaded(MergePreviewWithDiscussions(mergePreview, discussions, files.codeIssues))
        }
        initializedChannel.channel
    } else {
        // Subscription to only discussions.
        val discussionsInitializedChannel =
            client.codeReview()
                .getMergeRequestCodeDiscussionsLive(
                    lt,
                    BatchInfo(null, limit),
                    projectRef.getIdentifier(),
                    reviewRef.getIdentifier(),
                    currentMergePreview.sourceBranchRef,
                    currentMergePreview.targetBranchRef
                )

        // The map passed in is reseeded from this response, so the full file list is not fetched
        // again.
        discussions.init(discussionsInitializedChannel.initial)
        discussionsInitializedChannel.channel
    }
    // This is the server channel from whichever branch ran, and the subscriber routes its events
    // to `updateFocusOnEvent`.
    return channel
}
