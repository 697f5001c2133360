/*
 * Declares the chat API: flags that gate newer features, channel access levels, and suspend calls
 * for channels, messages, drafts, members, contacts and mentions. Most calls take a channel or
 * contact id. Paged lists take a BatchInfo and return a Batch, and history reads return a
 * ChatHistoryRange. waitForChannel and resolveMentions return the two small types declared at the
 * end.
 */
package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.Unfurl
import circlet.platform.api.serialization.ApiSerializable
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Chats: channels, their messages, drafts, members and the contact list.
 */
interface M2 : Api {
    /**
     * Each flag has its own number within the m2 flag set, and all six share the same minimum
     * on-premise version constant.
     */
    object Flags : ApiFlags("m2") {
        object SavedMessages : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
        object SavedMessages2 : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2023_2)
        object ChatGroupNotifications : ApiFlag(3, Flags, SpaceOnPremiseVersions.v2023_2)
        object ChatArchivedFlag : ApiFlag(4, Flags, SpaceOnPremiseVersions.v2023_2)
        object BookmarksFiltering : ApiFlag(5, Flags, SpaceOnPremiseVersions.v2023_2)
        object AppBadge : ApiFlag(6, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    /**
     * Who may find and join a channel.
     */
    enum class Access {
        Private,
        Public
    }

    /**
     * Sends one list of modifications for a single channel in one call.
     */
    suspend fun applyModifications(channelId: String, modifications: List<ChatModification>)

    /**
     * For each temporary message id, in order, whether the server has the message.
     */
    suspend fun checkDelivered(temporaryIds: List<String>): List<Boolean>

    /**
     * May return null, so callers must handle a channel that cannot be found.
     */
    suspend fun getChannel(channel: ChannelIdentifier): Ref<M2ChannelRecord>?

    suspend fun contacts(batchInfo: BatchInfo, groupId: String?): Batch<Ref<ChatContactRecord>>

    /** The messages that mention the user, newest first, a page at a time. */
    suspend fun mentions(batchInfo: BatchInfo): Batch<MessageWithMention>

    suspend fun pin(contactId: String, pinned: Boolean)

    suspend fun readGroup(groupId: String)

    suspend fun reorderGroups(orderedIds: List<String>)

    suspend fun readChannel(channelId: String, lastMessageTime: Long?)

    /** Up to [limit] messages of the channel before or after [from] (from the newest when null). */
    suspend fun messages(channelId: String, from: KDateTime?, limit: Int, direction: LoadDirection): ChatHistoryRange

    /** About [limit] messages of the channel around [position]. */
    suspend fun messagesRange(channelId: String, position: MessagesRangePosition, limit: Int): ChatHistoryRange

    suspend fun postDraft(tag: String, version: Long, clientTag: String, channelId: String, text: String, attachments: List<AttachmentIn>)

    /**
     * Follows a contact key while the lifetime lasts. The second type parameter, ChannelRefOrNull,
     * lets an update carry no channel yet.
     */
    suspend fun waitForChannel(lifetime: LifetimeSource, contactKey: String): InitializedChannel<Ref<M2ChannelRecord>, ChannelRefOrNull>

    /**
     * Starts a thread on the given message and returns the thread's channel.
     */
    suspend fun startThread(messageId: String): Ref<M2ChannelRecord>

    /**
     * Resolves the one-to-one channel with a profile and returns its ref.
     */
    suspend fun resolveP2PChannel(profileId: String): Ref<M2ChannelRecord>

    /**
     * Resolves the one-to-one channel with an application and returns its ref.
     */
    suspend fun resolveA2PChannel(appId: String): Ref<M2ChannelRecord>

    /**
     * Returns a String, not a channel ref as the resolve calls do.
     */
    suspend fun startConversation(members: List<String>, subject: String?): String

    suspend fun updateDescription(channelId: String, description: String)

    suspend fun archiveChannel(id: String)

    suspend fun restoreArchivedChannel(id: String)

    suspend fun deleteChannel(channelId: String)

    /**
     * Takes a ChannelIdentifier, like getChannel, not a raw channel id.
     */
    suspend fun convertPublicChannelToPrivateChannel(channel: ChannelIdentifier)

    suspend fun invite(channelId: String, profiles: List<String>)

    suspend fun inviteTeam(channelId: String, teamId: String)

    /**
     * Returns a channel's members in pages, filtered by the query. Here channelId is required,
     * while teamSubscribers and the invite searches take a nullable one.
     */
    suspend fun subscribers2(batchInfo: BatchInfo, query: String, channelId: String): Batch<Ref<TD_MemberProfile>>

    suspend fun teamSubscribers(batchInfo: BatchInfo, query: String, channelId: String?): Batch<Ref<TD_Team>>

    /**
     * Searches in pages, by query, for people to invite; teamForInvite does the same for teams.
     */
    suspend fun peopleForInvite(batchInfo: BatchInfo, query: String, channelId: String?): Batch<GoToEverythingProfileData>

    suspend fun teamForInvite(batchInfo: BatchInfo, query: String, channelId: String?): Batch<GoToEverythingTeamData>

    suspend fun resolveMentions(mentions: List<String>): List<ResolvedMention>

    /**
     * Returns the patterns as strings, while findAll takes them as Regex.
     */
    suspend fun resolvedMentionPatterns(): List<String>
}

/**
 * A mention the server recognized, with what it stands for.
 */
@ApiSerializable
data class ResolvedMention(val mention: String, val unfurl: Unfurl)

/**
 * The channel a contact leads to, once it exists.
 */
@ApiSerializable
data class ChannelRefOrNull(val ref: Ref<M2ChannelRecord>?)
