/*
 * Builds a grouped chat list for the current user. It loads the user's chat-contacts arena,
 * streams the contact records in that arena and sorts them into named sections. The records follow
 * the loaded arena reactively, and the tree is recomputed from them, so the tree stays empty until
 * loading finishes. A single record can also be looked up directly by channel id.
 */
package circlet.m2.contacts3

import circlet.client.api.ChannelTypeNamedPrivate
import circlet.client.api.ChannelTypePublicFeed
import circlet.client.api.ChannelTypeShared
import circlet.client.api.PeopleArena
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.m2.contacts2.TypesComparator
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveOrFetchOrNull
import circlet.workspaces.Workspace
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.flatMapLoading
import runtime.reactive.getOrNull
import runtime.reactive.isLoaded
import runtime.reactive.property.map

class ChatListVm(val workspace: Workspace, context: VMCtx) : VMBase(context) {
    val client: KCircletClient = workspace.client
    val me: String = workspace.meID

    /**
     * The block's value is its last expression, so only the contacts arena becomes the property
     * value and the people-arena result is discarded.
     */
    private val contactsArena: LoadingProperty<ClientArena> = load {
        // The people arena is looked up first, then the contacts arena of the current user
        client.arena.lookupArena(PeopleArena.prefix, true, "ChatContactsArenaCache")
        client.arena.lookupArena(id(ChatContactsArena, me), false, "ChatContactsArenaCache")
    }

    val ready: Property<Boolean> = derived {
        // This turns true once the arena has loaded, which may be before any records have arrived.
        contactsArena.live.isLoaded
    }

    private val pinnedComparator = TypesComparator(emptyList(), client, me)

    /**
     * The record subscription is bound to the lifetime passed for this arena, and any record that
     * is not a ChatContactRecord is dropped.
     */
    private val records: LoadingProperty<List<ChatContactRecord>> = lifetime.flatMapLoading(contactsArena) { lt, arena ->
        arena.recordsLive<ARecord>(lt.lifetime).map { all -> all.filterIsInstance<ChatContactRecord>() }
    }

    /**
     * Section order follows map insertion: Favorites, Feeds, channel groups, DMs, issue groups,
     * review groups, Threads. Empty sections are removed at the end.
     */
    val tree: Property<Map<ChatGroup, List<ChatContactRecord>>> = derived {
        // While records are still loading this falls back to an empty list, so the tree is an
        // empty map.
        val records = (this@ChatListVm.records).live.getOrNull() ?: emptyList()

        // Pinned records leave the feed, channel, DM and thread sections, but issue and review
        // groups still include them.
        val favs = records.filter { it.pinned }.sortedWith(pinnedComparator)

        val feeds = records.filter { record ->
            record.channelType in setOf(ChannelTypePublicFeed().prefix(), ChannelTypeNamedPrivate().prefix())
        }.filterNot { it in favs }

        // Channels are grouped by extra.primary. For example, "backend" gives the section
        // "Channels / backend", and a null value gives "Channels / All".
        val chans = records.filter { record ->
            (record.details is ChatContactDetails.Default) && (record.channelType in setOf(ChannelTypeShared().prefix()))
        }.filterNot { it in favs }
            .groupBy { (it.details as? ChatContactDetails.Default)?.extra?.primary }
            .mapKeys { ChatGroup("Channels / ${it.key ?: "All"}", false) }
            .mapValues { it.value.sortedByDescending { record -> record.lastMessage?.time } }

        val issues = records.filter { record ->
            (record.details is ChatContactDetails.Default) && (record.channelType in setOf("issue"))
        }
            .groupBy { (it.details as? ChatContactDetails.Default)?.extra?.primary }
            .mapKeys { ChatGroup("Issues / ${it.key ?: "All"}") }
            .mapValues { it.value.sortedByDescending { record -> record.lastMessage?.time } }

        val reviews = records.filter { record ->
            (record.details is ChatContactDetails.Default) && (record.channelType in setOf("review"))
        }
            .groupBy { (it.details as? ChatContactDetails.Default)?.extra?.primary }
            .mapKeys { ChatGroup("Reviews / ${it.key ?: "All"}") }
            .mapValues { it.value.sortedByDescending { record -> record.lastMessage?.time } }

        // Descending sort puts records with a null last-message time after all dated ones.
        val dms = records.filter { record ->
            (record.details is ChatContactDetails.Profile)
        }.filterNot { it in favs }.sortedByDescending { it.lastMessage?.time }

        val threads = records.filter { record ->
            (record.details is ChatContactDetails.Thread)
        }.filterNot { it in favs }.sortedByDescending { it.lastMessage?.time }

        (mapOf(ChatGroup("Favorites", false) to favs, ChatGroup("Feeds", false) to feeds) +
            chans +
            mapOf(ChatGroup("DMs", false) to dms) +
            issues +
            reviews +
            mapOf(ChatGroup("Threads", true) to threads)).filter { it.value.isNotEmpty() }
    }

    suspend fun findChatContactRecord(channelId: String): ChatContactRecord? {
        val arena = id(ChatContactsArena, me)
        // The channel id is used as the record id inside this user's contacts arena. The call
        // returns null when no record resolves.
        val ref = Ref<ChatContactRecord>(channelId, arena, client.arena)
        return ref.resolveOrFetchOrNull()
    }
}
