/*
 * Turns the server's list of recent chats into weighted goto items for a paged search source. An
 * init coroutine marks the arena ready, and load waits until that flag and the starred team
 * members are both ready. Each load fetches one page of recents, then resolves each contact and
 * keeps only visible ones whose text-match weight is positive. It fetches the profile and bridge
 * refs in one batch, then builds items sorted for the current query.
 */
package circlet.m2.contacts.gotoEverything

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelData
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipArena
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.impl.findEverything
import circlet.m2.chatContactsArena
import circlet.m2.contacts.sources.asGotoItem
import circlet.m2.contacts.sources.gotoChannelDataWeight
import circlet.m2.contacts2.bridge
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.api.event
import circlet.gotoEverything.GotoItem
import circlet.platform.client.ClientArena
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull
import circlet.platform.client.toExtensionRef
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.batch.BatchInfo
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.ui

/**
 * unreadOnly is used twice: it goes to the server's recents call and to the local visibility
 * filter.
 */
class GotoRecentChatsServerSource(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val gotoItemPrimaryActionText: String?,
    private val gotoItemSecondaryActionText: String?,
    override val section: SectionModel = SectionModel.default,
    private val inChatContext: Boolean,
    private val unreadOnly: Boolean = true,
    private val inShareContext: Boolean = false,
    private val userStatusBadgeCache: UserStatusBadgeCache,
) : BatchSourceProviderBase<GotoItem, String>(lifetime, workspace.client), WeightedBatchSourceProvider<GotoItem, String> {

    private var localFlag = false
    private lateinit var chatContactsArena: ClientArena

    private val arenaReady = mutableProperty(false)
    /**
     * Becomes true only when both the arena flag and the starred team members are ready; load
     * suspends on it before it calls the server.
     */
    private val ready: Property<Boolean> = arenaReady.map(
        workspace.starVm.starredTeamMembersReady,
    ) { arenaIsReady, starredReady -> arenaIsReady && starredReady }

    init {
        // Runs on the ui dispatcher and assigns the lateinit chatContactsArena before the flag is
        // raised.
        launch(lifetime, ui) {
            chatContactsArena = client.chatContactsArena(workspace.me.value.id, "GotoRecentChatsServerSource")
            // wait until the profile membership arena is available
            client.arena.lookupArena(ProfileMembershipArena.prefix)
            // Set only after lookupArena returns, so no load goes ahead before the profile
            // membership arena exists.
            arenaReady.value = true
        }
    }

    override val ignorable: Boolean
        get() = true

    override val local: Boolean
        get() = localFlag

    /**
     * Built once from the client arena and the current user's id, and shared by text matching and
     * item building.
     */
    private val context = ContactInfoContext(client.arena, workspace.me.value.id)

    private val starredTeamMembers
        get() = workspace.starVm.starredTeamMembers

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<String>): BatchSourceResponse<GotoItem, String> {
        // Queries that start with a slash return an empty page with an empty position at once,
        // without waiting for readiness.
        if (query.matcher.text.startsWith("/")) {
            return BatchSourceResponse(items = emptyList(), position = "")
        }

        ready.awaitTrue(loadLt)
        val findClient = client.api.findEverything()
        // The query's position and batch size go straight to the server; a null result gives an
        // empty response.
        val pagedQueryResult = findClient.recents(BatchInfo(query.position, query.batchSize), unreadOnly)
            ?: return BatchSourceResponse(items = emptyList(), position = "")

        val recentAll = pagedQueryResult.data.mapNotNull { r ->
            val contactRecord = r.contact.resolve()
            // The base bit 0x20 is OR'd with the server's match score, so a match of 3 passes 0x23
            // (35) as the starting weight.
            val weight = textMatch(
                contactRecord,
                context,
                query.matcher,
                matchInDetails = inChatContext,
                weight = 0x20 or r.match,
            )
            // A record is kept only if it passes the visibility check and its computed weight is
            // above zero; otherwise mapNotNull drops it.
            if (contactRecord.recentChannelVisible(
                    inChatContext,
                    unreadOnly,
                    query.matcher.text,
                    inShareContext,
                ) && weight > 0
            )
                gotoChannelDataWeight(weight, contactRecord, starredTeamMembers.value) to contactRecord else null
        }

        // Only profile contacts give a ProfileLocationsRecord ref; other contact kinds give none.
        val profileRecords = recentAll.mapNotNull {
            val contact = it.second
            when (val contactDetailsBlob = contact.details) {
                is ChatContactDetails.Profile -> contactDetailsBlob.user.toExtensionRef(ProfileLocationsRecord::class)
                else -> null
            }
        }

        val bridges = recentAll.map { contactRecord -> contactRecord.second.bridge(client.arena) }

        // Profile and bridge refs are resolved or fetched in one timed batch, so that the later
        // resolveOrNull calls can find the records already loaded.
        UserTiming.event("GotoChatsServer.prepare") {
            val allRecords = profileRecords + bridges
            client.arena.resolveRefsOrFetch(allRecords, false, "GoTo")
        }

        val gotoItems = recentAll.map { arenaPair ->
            val contactRecord = arenaPair.second
            // This can still be null, and then the item has no bridgeRef.
            val channelRecord = contactRecord.bridge(client.arena).resolveOrNull()
            val goToChannelData = GoToChannelData(
                ref = Ref(contactRecord.id, contactRecord.arenaId, client.arena),
                bridgeRef = channelRecord?.let { Ref(it.id, it.arenaId, client.arena) }
            )

            goToChannelData.asGotoItem(
                weight = arenaPair.first,
                contactInfoContext = context,
                badgeCache = userStatusBadgeCache,
                recent = true,
                profilePrimaryActionText = gotoItemPrimaryActionText,
                profileSecondaryActionText = gotoItemSecondaryActionText,
                section = section,
            )
        }

        // An empty query keeps the default order and a non-empty query sorts by weight; the
        // server's next position drives paging.
        return BatchSourceResponse(
            items = if (query.matcher.text.isEmpty()) gotoItems.sortedWith(defaultComparator)
            else gotoItems.sortedWith(weightedChannelComparator),
            position = pagedQueryResult.next
        )
    }
}
