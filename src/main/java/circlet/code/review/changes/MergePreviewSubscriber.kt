/*
 * Runs a merge request's changes subscription each time it is called with a lifetime and a batch
 * limit. It resets the shared preview property to loading and creates a new discussions map. It
 * then hands `durableFlux` one lambda that builds the discussion-event channel and another that
 * applies each event to that same map.
 */
package circlet.code.review.changes

import circlet.client.api.PR_Project
import circlet.code.api.MergeRequestRecord
import circlet.code.api.MergeRequestStatus
import circlet.code.api.PropagatedCodeDiscussion
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import kotlin.collections.emptyMap

internal class MergePreviewSubscriber(
    private val mergePreviewWithDiscussions: MutableProperty<LoadingValue<MergePreviewWithDiscussions>>,
    private val client: KCircletClient,
    private val apiFlags: ApiVersionsVm,
    private val projectRef: Ref<PR_Project>,
    private val reviewRef: Ref<MergeRequestRecord>,
    private val showOnlyChangesOwnedByMe: Boolean,
    private val mergePreviewAsync: LoadingProperty<MergeRequestStatus?>
) : (Lifetimed, Int) -> Unit {
    /**
     * Every call starts over with a new map, so discussions from an earlier call are not carried
     * into this subscription.
     */
    override fun invoke(lifetimed: Lifetimed, limit: Int) {
        // Observers see a loading state from here until `mergePreviewSubscription` publishes a
        // loaded preview, and it publishes one only when a merge status is available.
        mergePreviewWithDiscussions.value = LoadingValue.Loading

        // The factory fills this map before it returns a channel, and the event handler later
        // edits the same instance.
        val discussions = ObservableMutableMap.create<String, PropagatedCodeDiscussion>(emptyMap())
        // The first lambda receives a lifetime source from `durableFlux` and returns the event
        // channel, and the second handles each event from that channel.
        lifetimed.durableFlux(
            client,
            { lt ->
                mergePreviewSubscription(
                    mergePreviewWithDiscussions, client, apiFlags, limit, projectRef, reviewRef,
                    showOnlyChangesOwnedByMe, discussions, mergePreviewAsync, lt
                )
            },
            { event ->
                updateFocusOnEvent(discussions, event)
            }
        )
    }
}
