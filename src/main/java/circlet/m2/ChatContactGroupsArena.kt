/*
 * Wraps the contact groups arena so callers see groups instead of raw records. Subscribing to
 * groups first delivers every record the arena holds, then one update per arena batch, and each
 * update keeps only the group records. updates wraps the same stream one level deeper, and
 * optimistic changes go straight to the arena.
 */
package circlet.m2

import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatContactsGroupsArena
import circlet.platform.api.ARecord
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.Source

/** Records of one change of the contact groups arena (or, first, those it held already). */
class ChatContactGroupsUpdate(private val records: List<ARecord>) {
    /**
     * Records of other types are dropped; an empty batch gives an empty list.
     */
    fun getNewRecords(): List<ChatContactsGroupRecord> = records.filterIsInstance<ChatContactsGroupRecord>()
}

/** The user's contact groups arena, its changes read as groups. */
class ChatContactGroupsArena(val arena: ClientArena) {
    val ready: Property<Boolean> get() = arena.ready

    /** The groups the arena holds, then each batch of changed ones. */
    val groups: Source<ChatContactGroupsUpdate> = object : Source<ChatContactGroupsUpdate> {
        override fun forEach(lifetime: Lifetime, sink: (ChatContactGroupsUpdate) -> Unit) {
            // The snapshot is sent synchronously, before batches are followed, so a subscriber has
            // the current groups at once.
            sink(ChatContactGroupsUpdate(arena.allRecordsList<ARecord>()))
            arena.batchUpdates.forEach(lifetime) { sink(ChatContactGroupsUpdate(it.updated)) }
        }
    }

    class Update(val groups: ChatContactGroupsUpdate)

    val updates: Source<Update> = object : Source<Update> {
        override fun forEach(lifetime: Lifetime, sink: (Update) -> Unit) = groups.forEach(lifetime) { sink(Update(it)) }
    }

    fun applyOptimisticUpdate(record: ChatContactsGroupRecord) = arena.applyOptimisticUpdate(listOf(record))
}

/** The contact groups arena of [me], loaded fully (all the groups); [trace] names the caller in the arena's log. */
suspend fun chatContactGroupsArena(client: KCircletClient, me: String, trace: String = ""): ChatContactGroupsArena =
    ChatContactGroupsArena(client.arena.lookupArena(ChatContactsGroupsArena.id(me), true, trace))
