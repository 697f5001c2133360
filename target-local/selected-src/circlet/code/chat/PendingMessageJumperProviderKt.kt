package circlet.code.chat

import circlet.code.api.CodeReviewRecord
import circlet.code.api.ReviewPendingMessageArena
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.load

/**
 * Arena of pending messages for one review, loaded within the receiver's lifetime.
 */
fun Lifetimed.reviewPendingMessageArena(
    client: KCircletClient,
    codeReview: Ref<CodeReviewRecord>
): LifetimedLoadingProperty<ClientArena> = load {
    // Waits for the full record set so the draft list is complete at first emission.
    client.arena.lookupArena(ReviewPendingMessageArena.id(codeReview.id), true).also {
        it.ensureFullyLoaded()
    }
}
