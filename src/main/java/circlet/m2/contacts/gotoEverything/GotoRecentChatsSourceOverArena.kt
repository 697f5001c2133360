/*
 * Supplies go-to search results for recent chats, read from the current user's chat contacts arena
 * on the client. Construction launches a UI coroutine that opens that arena and copies its
 * readiness into a flag. Each load waits for both that flag and the starred team members to be
 * ready, then filters, scores, sorts and pages the arena records. When connected and not sharing,
 * it first asks the main arena to resolve or fetch the bridged records in one batch, so the later
 * per-item lookups can find them.
 */
package circlet.m2.contacts.gotoEverything

import circlet.app.UserStatusBadgeCache
import circlet.batchSource.BatchSourceProviderBase
import circlet.batchSource.ensureArena
import circlet.client.api.ContactInfoContext
import circlet.client.api.GoToChannelData
import circlet.client.api.chat.ChatContactsArena
import circlet.m2.contacts.sources.asGotoItem
import circlet.m2.contacts.sources.gotoChannelDataWeight
import circlet.m2.contacts2.bridge
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.api.event
import circlet.gotoEverything.GotoItem
import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.id
import circlet.platform.client.ClientArena
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.records
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.offset
import runtime.batchSource.range
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

class GotoRecentChatsSourceOverArena(
    lifetime: Lifetime,
    private val workspace: Workspace,
    private val gotoItemPrimaryActionText: String?,
    private val gotoItemSecondaryActionText: String?,
    override val section: SectionModel = SectionModel.default,
    private val inChatContext: Boolean,
    private val inShareContext: Boolean = false,
    private val unreadOnly: Boolean = true,
    private val userStatusBadgeCache: UserStatusBadgeCache,
    private val allowedChatTypes: Set<String>? = null
) : BatchSourceProviderBase<GotoItem, Int>(lifetime, workspace.client), WeightedBatchSourceProvider<GotoItem, Int> {
    private val context = ContactInfoContext(
        client.arena,
        workspace.me.value.id
    )

    /**
     * Set only from the contacts arena's ready property in init; false until then.
     */
    private val arenaReady: MutableProperty<Boolean> = mutableProperty(false)

    private val ready: Property<Boolean> = arenaReady.map(
        workspace.starVm.starredTeamMembersReady
    ) { arenaReady, starredReady -> arenaReady && starredReady }

    /**
     * Assigned inside the init coroutine; load reads it only after ready is true, and ready can
     * only become true once this has been assigned.
     */
    private lateinit var chatContactsArena: ClientArena

    /**
     * Ignorable only inside a chat context that is not also a share context.
     */
    override val ignorable: Boolean
        get() = inChatContext && !inShareContext

    private val starredTeamMembers: MutableProperty<Set<String>>
        get() = workspace.starVm.starredTeamMembers

    override val local: Boolean = true

    init {
        lifetime.launch(Ui) {
            val arenaId = id(ChatContactsArena, workspace.me.value.id)
            chatContactsArena = ensureArena(arenaId, client, lifetime, false, false, "GotoRecentChatsSourceOverArena", null)

            chatContactsArena.ready.forEach(lifetime) { arenaReady.value = it }
        }
    }

    override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<GotoItem, Int> {
        // Queries beginning with a slash return no items and a next offset of 0.
        if (query.matcher.text.startsWith("/")) return BatchSourceResponse(emptyList(), 0)

        ready.awaitTrue(loadLt)

        // With unreadOnly and an empty query, only unread records are kept; typing any text lifts
        // that filter. Records whose text match scores 0 are dropped. The comparator depends on
        // whether the query text is empty. The sorted list is then cut to one page using
        // query.offset and query.batchSize.
        val recentChats = range(
            chatContactsArena.records<ChatContactRecord>()
                .filter { !unreadOnly || query.matcher.text.isNotEmpty() || it.unreadStatus?.unread == true }
                .filter { allowedChatTypes == null || it.channelType in allowedChatTypes }
                .mapNotNull { chatContactRecord ->
                    val match = textMatch(chatContactRecord, context, query.matcher, inChatContext)
                    if (match != 0) {
                        gotoChannelDataWeight(match, chatContactRecord, starredTeamMembers.value) to chatContactRecord
                    }
                    else null
                }
                .sortedWith(getArenaItemsComparator(query.matcher.text.isEmpty(), context)).toList(),
            query.offset, query.batchSize
        )

        // Bridged records are resolved in one batch, timed under a named event. This is skipped
        // when offline or in share context, because those paths do not use them.
        if (!inShareContext && client.connectionStatus.value is ConnectionStatus.Connected)
        {
            val recents = recentChats.map { (_, contactRecord) -> contactRecord.bridge(client.arena) }
            UserTiming.event("GotoChats.prepare") {
                client.arena.resolveRefsOrFetch(recents, trace = "GoTo")
            }
        }

        // The next offset is the current offset plus this page's size, e.g. offset 20 with 7 items
        // gives 27.
        return BatchSourceResponse(
            recentChats.map { (match, chatContactRecord) ->
                val bridgeRecord = if (inShareContext) null else chatContactRecord.bridge(client.arena).resolveOrNull()
                GoToChannelData(
                        Ref(chatContactRecord.id, chatContactRecord.arenaId, client.arena),
                        bridgeRecord?.let { Ref(it.id, it.arenaId, client.arena) }
                    ).asGotoItem(
                    match,
                    context,
                    userStatusBadgeCache,
                    true,
                    gotoItemPrimaryActionText,
                    gotoItemSecondaryActionText,
                    section
                )
            },
            query.offset + recentChats.size
        )
    }
}
