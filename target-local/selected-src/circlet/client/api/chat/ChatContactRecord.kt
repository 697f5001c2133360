package circlet.client.api.chat

import circlet.client.api.M2
import circlet.client.api.MessageInfo
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation
import platform.common.CommonFlags

/**
 * Contact entry in a chat list. Optional fields default to null or false, so callers set only what
 * applies; archived and temporaryId default too, while id and arenaId must be supplied.
 */
@ApiSerializable
data class ChatContactRecord(
    override val id: String,
    override val archived: Boolean = false,

    val key: String,
    val details: ChatContactDetails,
    val channelType: String,
    val lastMessage: MessageInfo?,
    val unreadStatus: M2UnreadStatus?,
    val readTime: KotlinXDateTime?,
    val subscribedSince: KotlinXDateTime,
    val pinned: Boolean = false,
    val pinnedPrevId: String? = null,
    val draft: String? = null,
    val draftTime: Long? = null,
    val lastChildMessageTime: Long? = null,
    val deleted: Boolean? = null,
    @ApiFlagAnnotation(M2.Flags.ChatGroupNotifications::class) val muted: Boolean? = null,
    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class) @NotHttpApi val permissionsId: String? = null,

    @ApiFlagAnnotation(M2.Flags.ChatArchivedFlag::class)
    @NotHttpApi val chatArchived: Boolean? = null,

    override val temporaryId: String? = null,
    override val arenaId: String
) : ARecord {
    /**
     * NoUnread is built lazily on first read and then shared, so every record without unread
     * messages reuses one status instance.
     */
    companion object {
        val NoUnread: M2UnreadStatus by lazy { unreadStatus(false, 0) }
        /**
         * Only the flag and the counter are passed in; the third M2UnreadStatus field is always an
         * empty string here.
         */
        fun unreadStatus(hasUnread: Boolean, counter: Int): M2UnreadStatus = M2UnreadStatus(hasUnread, counter, "")
    }
}
