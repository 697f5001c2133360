package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Message record in a chat arena. When the arena id is a channel's chat arena, channelId
 * defaults to the id with "<prefix>:" removed, e.g. "<prefix>:abc" gives "abc"; any other arena id
 * leaves channelId null. The default reads arenaId, so a copy() with a new arenaId keeps the old
 * channelId unless it is passed too.
 */
@ApiSerializable
data class ChannelItemRecord(
    val text: String,
    val details: M2ItemContentDetails?,
    val author: CPrincipal,
    val created: KDateTime,
    val time: Long,
    val reactions: Ref<AllReactionsToItemRecord>?,
    val thread: Ref<M2ChannelRecord>?,
    val projectedItem: Ref<ChannelItemRecord>?,
    val attachments: List<AttachmentInfo>?,
    val externalId: String? = null,
    val pending: Boolean? = false,
    override val arenaId: String,
    override val id: String,
    override val archived: Boolean,
    override val temporaryId: String? = null,
    val edited: KDateTime? = null,
    val pinned: Boolean? = null,
    val suggestedParticipants: List<CPrincipal>? = null,
    val mentions: List<EntityMention>? = null,
    val channelId: String? = if (arenaId.startsWith(ChatArena.id(""))) arenaId.removePrefix(ChatArena.id("")) else null,
    @property:ApiFlagAnnotation(cls = M2.Flags.AppBadge::class)
    val importerAppId: String? = null
) : ARecord
