/*
 * Looks up the current user's chat contacts arena on the UI dispatcher at construction, exposes
 * its records as a live list, then sets ready to true. ensureArenaConnected connects that arena
 * once, guarded by a mutex, and invalidate clears the flag so the next call connects again.
 */
package circlet.m2.contacts2

import circlet.client.api.PeopleArena
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.platform.api.id
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.recordsLive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.Ui

class ChatContactsArenaCache(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val me: String
) {
    private lateinit var contactArena: ClientArena
    /**
     * Assigned only inside the launched block, so reading it before ready becomes true fails on
     * the unassigned lateinit.
     */
    lateinit var contacts: Property<List<ChatContactRecord>>
        private set

    private val arenaId = id(ChatContactsArena, me)

    val ready: MutableProperty<Boolean> = mutableProperty<Boolean>(false)

    init {
        launch(lifetime, Ui) {
            // The people arena is looked up first and its result ignored, so it is resolved before
            // the contacts arena.
            client.arena.lookupArena(PeopleArena.prefix, trace = "ChatContactsArenaCache")
            contactArena = client.arena.lookupArena(arenaId, trace = "ChatContactsArenaCache")
            contacts = contactArena.recordsLive(lifetime, true)
            ready.value = true
            if (ChannelReaderList.log.isTraceEnabled) {
                ChannelReaderList.log.trace("$contactArena is ready")
            }
        }
    }

    private var connected = false
    private val mutex = Mutex()

    suspend fun ensureArenaConnected() {
        mutex.withLock {
            if (!connected) {
                client.arena.ensureArenaConnected(arenaId)
                connected = true
            }
        }
    }

    fun invalidate() {
        connected = false
    }

}
