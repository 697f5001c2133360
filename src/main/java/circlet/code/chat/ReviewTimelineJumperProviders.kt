/*
 * Builds the chat jumpers of a review from two loading arenas: code discussions, opened by review
 * and project, and the review's unbound discussions. The three discussion providers subclass
 * DiscussionsJumperProvider and differ only in their title and in the two predicates that pick
 * code and unbound records. The pending message provider uses neither arena. All four are created
 * with the caller's lifetime.
 */
package circlet.code.chat

import circlet.client.api.PR_Project
import circlet.code.DiscussionState
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.discussionState
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.jumper.JumperProvider
import circlet.m2.jumper.withPriority
import circlet.platform.api.Ref
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.Property
import runtime.reactive.derived

/**
 * The jumpers of a review's chat (its timeline, the channel [channelId] with [messages]), ranked as the changes' jumpers
 * are: unresolved suggestions (3), unresolved discussions (2), all discussions and the user's drafts (0).
 */
fun Lifetimed.reviewTimelineJumperProviders(
    client: KCircletClient,
    me: String,
    review: Ref<CodeReviewRecord>,
    project: Ref<PR_Project>,
    channelId: String,
    messages: ChatMessagesContainer
): List<JumperProvider.WithPriority<String>> {
    // Both arenas are created once here and handed to all three discussion providers, so those
    // providers read the same loading state.
    val codeDiscussions = codeDiscussionsArena(client, review, project)
    val unbound = reviewUnboundDiscussionsArena(client, review)
    // PendingMessageJumperProvider takes me after channelId, while the discussion providers take
    // me before the review, so the argument order differs between them.
    return listOf(
        UnresolvedSuggestionsInReviewJumperProvider(lifetime, client, me, review, channelId, codeDiscussions, unbound, messages).withPriority(3),
        UnresolvedDiscussionsInReviewJumperProvider(lifetime, client, me, review, channelId, codeDiscussions, unbound, messages).withPriority(2),
        AllDiscussionsInReviewJumperProvider(lifetime, client, me, review, channelId, codeDiscussions, unbound, messages).withPriority(0),
        PendingMessageJumperProvider(lifetime, client, review, channelId, me, messages).withPriority(0)
    )
}

/** The review's suggested edits not yet accepted or rejected. */
class UnresolvedSuggestionsInReviewJumperProvider(
    lifetime: Lifetime, client: KCircletClient, me: String, codeReview: Ref<CodeReviewRecord>, channelId: String,
    codeDiscussionsArena: Property<LoadingValue<ClientArena>>, unboundDiscussionsArena: Property<LoadingValue<ClientArena>>, messagesContainer: ChatMessagesContainer
) : DiscussionsJumperProvider(lifetime, client, me, codeReview, channelId, codeDiscussionsArena, unboundDiscussionsArena, messagesContainer) {
    /**
     * The title the jumper is shown under.
     */
    override val title: String = "Unresolved suggestions"
    /**
     * The review id check keeps out code discussions of other reviews, and the state check admits
     * only open suggestions.
     */
    override fun codeDiscussionPredicate(record: CodeDiscussionRecord) =
        record.review?.id == codeReview.id && record.discussionState == DiscussionState.OPEN_SUGGESTION
    /**
     * Rejects every unbound discussion, so this jumper visits only code discussions.
     */
    override fun reviewDiscussionPredicate(record: CodeReviewUnboundDiscussionRecord) = false
}

/** The review's discussions still open (suggestions aside), on code or not. */
class UnresolvedDiscussionsInReviewJumperProvider(
    lifetime: Lifetime, client: KCircletClient, me: String, codeReview: Ref<CodeReviewRecord>, channelId: String,
    codeDiscussionsArena: Property<LoadingValue<ClientArena>>, unboundDiscussionsArena: Property<LoadingValue<ClientArena>>, messagesContainer: ChatMessagesContainer
) : DiscussionsJumperProvider(lifetime, client, me, codeReview, channelId, codeDiscussionsArena, unboundDiscussionsArena, messagesContainer) {
    override val title: String = "Unresolved discussions"
    /**
     * A record has a single discussionState, so an open suggestion is never UNRESOLVED and falls
     * to the suggestions provider instead.
     */
    override fun codeDiscussionPredicate(record: CodeDiscussionRecord) =
        record.review?.id == codeReview.id && record.discussionState == DiscussionState.UNRESOLVED
    /**
     * Compares against false, so only unbound discussions explicitly marked unresolved pass.
     */
    override fun reviewDiscussionPredicate(record: CodeReviewUnboundDiscussionRecord) = record.resolved == false
}

/** Every discussion of the review; offered once some is resolved. */
class AllDiscussionsInReviewJumperProvider(
    lifetime: Lifetime, client: KCircletClient, me: String, codeReview: Ref<CodeReviewRecord>, channelId: String,
    codeDiscussionsArena: Property<LoadingValue<ClientArena>>, unboundDiscussionsArena: Property<LoadingValue<ClientArena>>, messagesContainer: ChatMessagesContainer
) : DiscussionsJumperProvider(lifetime, client, me, codeReview, channelId, codeDiscussionsArena, unboundDiscussionsArena, messagesContainer) {
    /**
     * The title the jumper is shown under.
     */
    override val title: String = "All discussions"
    /**
     * Any code discussion of this review passes, whatever its state.
     */
    override fun codeDiscussionPredicate(record: CodeDiscussionRecord) = record.review?.id == codeReview.id
    /**
     * Every unbound discussion passes with no review check, unlike the code predicate.
     */
    override fun reviewDiscussionPredicate(record: CodeReviewUnboundDiscussionRecord) = true
    /**
     * Recomputed whenever count or discussions changes. isAllDiscussionsEnabled decides from both
     * values, and a null list is treated as empty.
     */
    override val canBeSelected: Property<Boolean> = derived { isAllDiscussionsEnabled(count.live, discussions.live.orEmpty()) }
}
