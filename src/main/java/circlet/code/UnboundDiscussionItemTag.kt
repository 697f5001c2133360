/*
 * A chat message tag that carries an unbound review discussion, the review discussions model and
 * the owning channel item. Its type is always reported as the resolvable tag type.
 */
package circlet.code

import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.review.ReviewDiscussionsVM
import circlet.m2.channel.ChannelItemModel
import circlet.m2.message.ChatMessageTagType
import circlet.m2.message.MessageTag

data class UnboundDiscussionItemTag(
    val discussion: CodeReviewUnboundDiscussionRecord,
    val discussionsModel: ReviewDiscussionsVM,
    val channelItem: ChannelItemModel
) : MessageTag {

    override val type: ChatMessageTagType
        get() = ChatMessageTagType.ResolvableTag
}
