package circlet.m2.channel

import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.AttachmentInfo
import circlet.client.api.CPrincipal
import circlet.client.api.EntityMention
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.UnfurlAttachment
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import runtime.reactive.Property

/**
 * Message model for a channel; temporaryId and pending support optimistic sending before the
 * server assigns the real record.
 */
data class ChannelItemModel(
    override val id: String,
    val text: String,
    val channelId: String?,
    val archived: Boolean,
    val details: M2ItemContentDetails?,

    val created: KDateTime,
    val author: CPrincipal,

    val time: Long,
    val reactions: Ref<AllReactionsToItemRecord>?,
    val thread: Ref<M2ChannelRecord>?,
    val projectedItem: Property<ChannelItemModel>?,

    val attachments: List<AttachmentInfo>?,
    val pending: Boolean = false,
    override val temporaryId: String? = null,
    val edited: KDateTime? = null,
    val pinned: Boolean = false,
    val suggestedParticipants: List<CPrincipal> = listOf(),
    val mentions: List<EntityMention> = emptyList(),
    val importerAppId: String? = null,
    val failedToSend: Boolean = false
) : OptimisticModel {
    /**
     * Keeps only attachments whose details are unfurls; a null attachments list yields an empty
     * list, not null.
     */
    val unfurls = attachments?.mapNotNull {
        it.details as? UnfurlAttachment
    }.orEmpty()
}
