/*
 * Builds shareable links and derived data for chat messages. getContentAwareLink calls
 * getMessageContentAwareLink, which calls getMessageContentAwareLocation; the location comes from
 * the message content when it yields one, otherwise from the generic location of the message in
 * its channel. That location is then made absolute against the host URL. The other helpers check
 * authorship, list suggested members by name, and resolve the channel record to build a
 * MessageLink.
 */
@file:JvmName("M2MessageKt")

package circlet.m2

import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.ChatRecordArena
import circlet.client.api.DetailsWithAttachments
import circlet.client.api.englishFullName
import circlet.client.api.mc.ChatMessage
import circlet.client.api.mc.MCMessage
import circlet.client.api.mc.toMc
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessageLink
import circlet.client.api.Navigator
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.message
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.client.ArenaManager
import circlet.platform.client.resolveOrFetch
import circlet.principals.isUser
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.routing.Location

private val log: KLogger = KLoggers.logger("chat/M2MessageVm")

const val MESSAGE_DELETED = "This message was deleted"
fun M2MessageVm.getContentAwareLink(hostUrl: String): String? {
    return when {
        // A temporary message gets no link.
        message.isTemporary -> null
        else -> getMessageContentAwareLink(channelVm.key.value, message, hostUrl, workspace.client.arena)
    }
}

fun getMessageContentAwareLink(channelKey: String, channelItemRecord: ChannelItemModel, hostUrl: String, refResolver: RefResolver): String {
    return getMessageContentAwareLocation(channelKey, channelItemRecord, refResolver).absoluteHref(hostUrl)
}

fun getMessageContentAwareLocation(channelKey: String, channelItemRecord: ChannelItemModel, refResolver: RefResolver): Location {
    val link = when (val content = channelItemRecord.details) {
        null -> null
        else -> content.linkFromContent(refResolver)
    }

    // A content-provided link takes precedence; null details or a null link fall back to the plain
    // message location in the channel.
    return link ?: Navigator.im.message(channelKey, channelItemRecord)
}

fun ChannelItemModel.isAuthoredByUser(profileId: String): Boolean =
    author.isUser(profileId)

/**
 * The members the message suggests (other than me), by name, with the message's attachments; none when it
 * suggests nobody.
 */
fun ChannelItemModel.suggestedMemberDetails(workspace: Workspace): DetailsWithAttachments<MCMessage>? {
    // Participants that are not user principals, or whose user does not resolve, are dropped
    // without notice.
    val names = suggestedParticipants
        .mapNotNull { (it.details as? CUserPrincipalDetails)?.user?.resolveOrNull() }
        .filter { it.id != workspace.meID }
        .map { it.englishFullName() }
    if (names.isEmpty()) return null
    // All names go into one text message separated by ", "; null attachments become an empty list.
    return DetailsWithAttachments(ChatMessage.Text(names.joinToString(", ")).toMc(), attachments ?: emptyList())
}

/**
 * Returns null when the item has no channelId. Otherwise it may suspend while the channel record
 * is fetched, then pairs the channel's contact key with the channel and item ids.
 */
suspend fun ChannelItemModel.getChannelKey(arenaManager: ArenaManager): MessageLink? {
    return channelId?.let { channelId ->
        val ref = Ref<M2ChannelRecord>(channelId, ChatRecordArena.id(channelId), arenaManager)
        val chatChannelRecord = ref.resolveOrFetch()
        MessageLink(chatChannelRecord.contact.key, channelId, id)
    }
}
