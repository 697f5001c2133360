/*
 * Turns server channel-search results into weighted go-to items. searchM2ChannelSource builds an
 * M2ChannelFTSServerSource. Its load checks that the query is in a chat context, asks the server
 * for one batch of channels, weights each result with gotoChannelDataWeight and maps it to a
 * GotoItem. Weights are bitmasks. The match result is combined by bitwise or with fixed bits for
 * access, user, starred, unread and pinned, so overlapping bits merge instead of adding up. The
 * other asGotoItem overloads and GoToEverythingChannelData.weight build items and weights the same
 * way for other result shapes.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ChannelTypeShared
import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelData
import circlet.client.api.GoToChannelDataMatch
import circlet.client.api.GoToChannelsQuerySettings
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.M2
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.content
import circlet.client.api.contactName
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.m2.contacts2.icon
import circlet.m2.extensions.badge
import circlet.m2.extensions.getChatDetails
import circlet.m2.extensions.gotoIcon
import circlet.m2.extensions.icon
import circlet.m2.extensions.location
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.settings.SerializableChannelEntityLink
import circlet.settings.SimpleContactEntityLink
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.impl.findEverything
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.SectionModel
import runtime.matchers.PatternMatcher

internal fun searchM2ChannelSource(
    lifetime: Lifetime,
    workspace: Workspace,
    implicitContext: GotoContextPresentation?,
    explicitContext: GotoContextPresentation?,
    settings: GoToChannelsQuerySettings,
    section: SectionModel = SectionModel.default,
    userBadgeCache: UserStatusBadgeCache = workspace.userStatusBadgeCache
): BatchSourceProvider<GotoItem, String> {
    // Only the server full-text source is returned, so every channel result for this query comes
    // from one server call per batch.
    return M2ChannelFTSServerSource(lifetime, workspace, implicitContext, explicitContext, settings, section, userBadgeCache)
}

internal fun GoToChannelData.asGotoItem(
    weight: Int, contactInfoContext: ContactInfoContext, badgeCache: UserStatusBadgeCache,
    recent: Boolean,
    profilePrimaryActionText: String?,
    profileSecondaryActionText: String?,
    section: SectionModel? = null
): GotoItem {
    // The contact must resolve, while the bridge extension is optional: when bridgeRef is null or
    // does not resolve, ext is null and the icon, details, location and badge fall back or drop
    // out.
    val contact = ref.resolve()
    val ext = bridgeRef?.let { it.resolveOrNull() }?.ext
    val countOrPresence = contact.unreadStatus?.counter
    // secondaryText keeps only non-null parts in order: chat details, location, then the last
    // message text, which is shown only for recent items. hasUnread is also set only for recent
    // items. Profiles get the caller's action texts, which may be null, while every other contact
    // gets "Open chat" and no secondary action.
    return GotoItem(
        contact.key,
        weight,
        contact.details.name(contactInfoContext),
        SimpleContactEntityLink(contact),
        ext?.icon ?: contact.details.icon(),
        secondaryText = listOfNotNull(ext?.getChatDetails(contactInfoContext.me), ext?.location,
            if (recent) contact.lastMessage?.content() else null),
        star = contact.pinned,
        count = countOrPresence,
        status = ext?.badge(badgeCache, contactInfoContext.me),
        hasUnread = recent && contact.unreadStatus?.unread == true,
        primaryActionText = if (contact.details is ChatContactDetails.Profile) profilePrimaryActionText else "Open chat",
        secondaryActionText = profileSecondaryActionText?.takeIf { contact.details is ChatContactDetails.Profile },
        section = section,
        isArchived = contact.chatArchived
    )
}

internal fun GoToChannelDataMatch.asGotoItem(
    weight: Int, contactInfoContext: ContactInfoContext, badgeCache: UserStatusBadgeCache,
    recent: Boolean,
    profilePrimaryActionText: String?,
    profileSecondaryActionText: String?,
    section: SectionModel? = null
): GotoItem {
    // Same mapping as the GoToChannelData overload, field for field, for match results.
    val contact = ref.resolve()
    val ext = bridgeRef?.let { it.resolveOrNull() }?.ext
    val countOrPresence = contact.unreadStatus?.counter
    return GotoItem(
        contact.key,
        weight,
        contact.details.name(contactInfoContext),
        SimpleContactEntityLink(contact),
        ext?.icon ?: contact.details.icon(),
        secondaryText = listOfNotNull(ext?.getChatDetails(contactInfoContext.me), ext?.location,
            if (recent) contact.lastMessage?.content() else null),
        star = contact.pinned,
        count = countOrPresence,
        status = ext?.badge(badgeCache, contactInfoContext.me),
        hasUnread = recent && contact.unreadStatus?.unread == true,
        primaryActionText = if (contact.details is ChatContactDetails.Profile) profilePrimaryActionText else "Open chat",
        secondaryActionText = profileSecondaryActionText?.takeIf { contact.details is ChatContactDetails.Profile },
        section = section,
        isArchived = contact.chatArchived
    )
}

internal fun GoToEverythingChannelData.asGotoItem(
    weight: Int,
    context: ContactInfoContext,
    badgeCache: UserStatusBadgeCache,
    section: SectionModel? = null
): GotoItem {
    val channel = channel.resolve()
    val channelContact = channel.contact
    // The link needs the channel type prefix. A channel whose contact has no ext, or whose ext
    // yields no channel type, throws IllegalStateException instead of producing an item.
    val link = SerializableChannelEntityLink(
        channelContact.key,
        channelContact.ext?.channelType()?.prefix()
            ?: throw IllegalStateException("Cannot obtain ext"),
        null,
        this
    )
    // Unlike the contact overloads, this item always has count 0, no star and no unread flag, and
    // it always offers "Open chat".
    return GotoItem(
        channelContact.key,
        weight,
        channelContact.contactName(context),
        link,
        channelContact.ext.gotoIcon,
        status = channelContact.ext?.badge(badgeCache, context.me),
        secondaryText = listOfNotNull(channelContact.ext?.getChatDetails(context.me), channelContact.ext?.location),
        count = 0,
        primaryActionText = "Open chat",
        section = section
    )
}


/**
 * The explicit chat context wins; otherwise a leading "#" in the raw query text opts in. For
 * example, "#design" passes in any context, while "design" passes only in chat.
 */
private fun inChatContext(
    matcher: PatternMatcher,
    explicitContext: GotoContextPresentation?
) = explicitContext == GotoContextPresentation.chat || matcher.text.startsWith("#")

// Combines match quality, access, profile, unread and pinned flags into one bitmask weight
internal fun gotoChannelDataWeight(matchResult: Int, contact: ChatContactRecord, starredTeamMembers: Set<String>): Int {
    // A match result of 0 counts as a typo match. For typo matches the access and user bits drop
    // to 262144 and unread to 128, so the highest typo weight is 262144|16|128|64 = 262352. That
    // is below the 16777216 bit that every non-typo match carries, so every non-typo match
    // outweighs every typo match.
    val isTypoMatch = matchResult == 0
    val channelAccessWeight = when {
        isTypoMatch -> 262144
        contact.isPublicSharedChannel() -> 16777216
        else -> 16777224
    }
    val contactDetails = contact.details
    val contactProfileWeight = when (contactDetails) {
        is ChatContactDetails.Profile -> {
            val contactUserWeight = if (isTypoMatch) 262144 else 33554432
            // Deactivated users do not get the user bit, so they rank below active users at the
            // same match level.
            val isDeactivated = contactDetails.user.resolve().notAMember
            // A starred team member adds bit 16 whether or not the user is deactivated.
            val isStarred = if (starredTeamMembers.contains(contactDetails.user.id)) 16 else 0
            (if (isDeactivated) 0 else contactUserWeight) or isStarred
        }
        else -> 0
    }
    val contactUnreadStatusWeight =
        if (isTypoMatch && contact.unreadStatus?.unread == true) 128
        else if (contact.unreadStatus?.unread == true) 67108864 else 0
    val contactPinnedStatusWeight = if (contact.pinned) 64 else 0
    // Worked case: match 3 on an active, unstarred, unread, pinned profile in a non-public channel
    // gives 3|16777224|33554432|67108864|64 = 117440587. Because this is a bitwise or, any match
    // bits that coincide with a flag bit merge into it.
    return matchResult or channelAccessWeight or contactProfileWeight or contactUnreadStatusWeight or contactPinnedStatusWeight
}

// The access bits of gotoChannelDataWeight: public channels get the public-shared bit, the others that bit plus 8.
internal fun M2.Access.weight(): Int = when (this) {
    M2.Access.Public -> 16777216
    M2.Access.Private -> 16777224
}

internal fun GoToEverythingChannelData.weight(contextWeight: Int): Int {
    // A match of 0 replaces the access bits with the typo bit, as in gotoChannelDataWeight.
    // contextWeight is or-ed in unchanged.
    val channelUnreadWeight = if (match == 0) 262144 else access.weight()
    return channelUnreadWeight or match or contextWeight
}

internal fun ChatContactRecord.isPublicSharedChannel(): Boolean =
    channelType == ChannelTypeShared().prefix() && (details as? ChatContactDetails.Default)?.access == M2.Access.Public

/** Channels the server finds for the query (without its "#" prefix), weighted as [gotoChannelDataWeight] weighs them. */
internal class M2ChannelFTSServerSource(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val implicitContext: GotoContextPresentation?,
    private val explicitContext: GotoContextPresentation?,
    private val settings: GoToChannelsQuerySettings,
    override val section: SectionModel,
    private val userBadgeCache: UserStatusBadgeCache
) : BatchSourceProviderBase<GotoItem, String>(lifetime, workspace.client), WeightedBatchSourceProvider<GotoItem, String> {
    override val ignorable: Boolean
        get() = true

    /**
     * Each call returns one batch. A response with a null next value ends paging, both when the
     * context check fails and when the server returns no batch.
     */
    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        // Outside the chat context a query must name a channel ("#...") to search channels.
        if (!inChatContext(query.matcher, explicitContext ?: implicitContext)) return BatchSourceResponse(emptyList(), null)
        val text = query.matcher.withContextPrefix("#").cleanText
        // The query position and batch size pass straight through as the server's BatchInfo.
        val batch = client.api.findEverything().findChannels(BatchInfo(query.position, query.batchSize), text, settings)
            ?: return BatchSourceResponse(emptyList(), null)
        val context = ContactInfoContext(client.arena, workspace.meID)
        // The starred set is read once per batch, so a star change during mapping affects only
        // later batches.
        val starred = workspace.starVm.starredTeamMembers.value
        // Items are mapped with recent set to false and no action texts, so no last message or
        // unread marker is shown and profile items get a null primary action.
        val items = batch.data.map { data ->
            data.asGotoItem(gotoChannelDataWeight(data.match, data.ref.resolve(), starred), context, userBadgeCache, false, null, null, section)
        }
        // The server's next cursor, this batch's raw size and its total count are passed on, so
        // paging follows the server and not the mapped list.
        return BatchSourceResponse(items, batch.next, batch.data.size, batch.totalCount)
    }
}
