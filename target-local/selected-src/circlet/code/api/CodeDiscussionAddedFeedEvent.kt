package circlet.code.api

import circlet.client.api.CustomThread
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CodeDiscussionAddedFeedEvent(
    val codeDiscussion: Ref<CodeDiscussionRecord>,
    val codeReview: Ref<CodeReviewRecord>
) : FeedEvent {
    /**
     * Resolving the discussion ref may use a null resolver; the thread always points at the
     * discussion's channel.
     */
    override fun customThread(resolver: RefResolver?): CustomThread? {
        val discussion = codeDiscussion.resolveWith(resolver)
        // The thread counts as available unless rootMessageDeleted is explicitly true, so a null
        // flag from older records still shows it.
        return CustomThread(discussion.channel, discussion.rootMessageDeleted != true, "Code discussion")
    }
}
