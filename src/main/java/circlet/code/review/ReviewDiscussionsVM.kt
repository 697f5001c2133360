/*
 * Exposes a code review's unbound discussions as a live map keyed by item id, and lets callers
 * create or toggle them. The discussion arena loads asynchronously; its latest value feeds a live
 * record list that is filtered and indexed by item id, and the arena's loading state serves as
 * readiness. Toggling is refused until that state is loaded, then runs through the injected
 * execute callback on a lifetime taken from actionLifetimes.
 */
package circlet.code.review

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.getIdentifier
import circlet.code.api.impl.codeReviewService
import circlet.code.chat.reviewUnboundDiscussionsArena
import circlet.platform.api.Ref
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.resolve
import circlet.platform.api.ARecord
import libraries.klogging.KLoggers

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.SequentialLifetimes
import runtime.reactive.isLoaded
import runtime.reactive.lastLoadedValueOrNull
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

private val log = KLoggers.logger("code/ReviewDiscussionsVM.kt")

class ReviewDiscussionsVM(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val review: Ref<CodeReviewRecord>,
    val execute: (Lifetime, suspend (Lifetime) -> Unit) -> Unit,
) : Lifetimed {
    private val discussionsArenaAsync: LifetimedLoadingProperty<ClientArena> = reviewUnboundDiscussionsArena(client, review)
    // Null while no arena value is available, which the map below treats as an empty record list.
    private val discussionsArena: Property<ClientArena?> = lastLoadedValueOrNull(discussionsArenaAsync)

    // Only records that are unbound discussions are kept, keyed by their item's id; if two share
    // an item id, associateByTo keeps the later one. A null arena yields an empty map, not null.
    val discussionsByItemId: Property<RefComparableMap<String, CodeReviewUnboundDiscussionRecord>?> =
        map(flatMap(discussionsArena) { arena -> arena?.recordsLive<ARecord>(lifetime) ?: mutableProperty(emptyList()) }) { records ->
            records.filterIsInstance<CodeReviewUnboundDiscussionRecord>()
                .associateByTo(RefComparableMap()) { it.item.id }
        }
    // Readiness is the arena's own loading state, so the guard in toggleDiscussion passes only
    // once the arena has loaded.
    val ready: Property<LoadingValue<Any>> = discussionsArenaAsync
    private val actionLifetimes = SequentialLifetimes(lifetime)

    val showHintOnMessage: MutableProperty<String?> = mutableProperty(null)
    // With no existing discussion and a null resolved, neither service call runs.
    fun toggleDiscussion(itemId: String, resolved: Boolean?) {
        if (!ready.value.isLoaded) {
            log.warn("Trying to toggle discussion in non-ready model")
            return
        }
        execute(actionLifetimes.next()) {
            // The lookup runs inside the action, so it sees the map as it is when execute runs the
            // block.
            val discussion = discussionsByItemId.value?.get(itemId)
            val projectIdentifier = ProjectIdentifier.Id(review.resolve().projectId)
            val reviewIdentifier: ReviewIdentifier = review.getIdentifier()
            // A missing discussion is created first; an existing one has its resolution toggled
            if (discussion == null && resolved != null) {
                client.api.codeReviewService()
                    .createReviewUnboundDiscussion(projectIdentifier, reviewIdentifier, itemId)
            } else if (discussion != null) {
                // resolved is passed through unchanged, including null.
                client.api.codeReviewService()
                    .toggleReviewUnboundDiscussionResolution(projectIdentifier, reviewIdentifier, discussion.id, resolved)
            }
        }
    }
}
