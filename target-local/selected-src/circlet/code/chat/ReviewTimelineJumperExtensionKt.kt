package circlet.code.chat

import circlet.client.api.PR_Project
import circlet.client.api.identifier
import circlet.code.api.CodeDiscussionArena
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionArena
import circlet.code.api.identifier
import circlet.code.api.impl.codeReviewService
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.load

fun Lifetimed.reviewUnboundDiscussionsArena(
    client: KCircletClient,
    review: Ref<CodeReviewRecord>
): LifetimedLoadingProperty<ClientArena> = load {
    // Unlike the discussions arena below, no service call precedes the lookup.
    client.arena.lookupArena(CodeReviewUnboundDiscussionArena.id(review.id), true)
}

/**
 * Discussion arena is keyed by project, not by review, so it is shared by all reviews in that
 * project.
 */
fun Lifetimed.codeDiscussionsArena(client: KCircletClient, codeReview: Ref<CodeReviewRecord>, project: Ref<PR_Project>): LifetimedLoadingProperty<ClientArena> = load {
    // Result is discarded; the call runs before the lookup so this review's discussions are
    // requested first.
    client.api.codeReviewService().getDiscussionsInReview(project.identifier, codeReview.identifier)
    client.arena.lookupArena(CodeDiscussionArena.id(project.id))
}
