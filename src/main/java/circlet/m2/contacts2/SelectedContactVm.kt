/*
 * Holds the currently selected chat contact as reactive state and resolves its record when only a
 * key is known. Callers push a request through one of the open overloads or through reset. A view
 * set up in init reacts to each state value: it clears the result when there is no key, reports
 * resolution when the result already matches the key, and otherwise launches a lookup on ui that
 * writes the record back. currentKey mirrors the request key as a string. Metrics recorders travel
 * inside the state and are told whether the contact resolved or the attempt was cancelled.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChannelMetricsRecorder
import circlet.m2.chatContactsArena
import circlet.m2.contacts.ChatContactResolver
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.BucketEqualsProperty
import runtime.reactive.Maybe
import runtime.reactive.asNullable
import runtime.reactive.MutableBucketEqualsProperty
import runtime.reactive.MutableProperty
import runtime.reactive.mapTo
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.ui

class SelectedContactVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    private val contactResolvers: List<ChatContactResolver>,
    val me: String
) : Lifetimed {
    val currentState: MutableProperty<ContactState> = mutableProperty(ContactState.empty())
    val currentKey: MutableBucketEqualsProperty<String>

    init {
        // The lookup coroutine below is launched under lt, the lifetime the view hands over for
        // this particular value.
        currentState.view(lifetime) { lt, value ->
            value.metricsRecorder?.trace("SelectedContactVm.currentState.view(...)")

            val key = value.request.key?.content
            val metricsRecorder = value.metricsRecorder
            when {
                key == null -> {
                    metricsRecorder?.cancel()
                    currentState.value = value.copy(result = Maybe.None)
                }
                // When both keys are equal, for example both "abc", the record is already present
                // and only the recorder is notified. A null key never reaches here because the
                // first branch is checked before this one.
                value.result.asNullable?.key == value.request.key?.content -> {
                    value.result.asNullable?.let { metricsRecorder?.contactIsResolved(it.channelType, it.key) }
                }
                else -> launch(lt, ui) {
                    // No recorder is passed here, so resolved and cancel reporting for this path
                    // happens only in this view, not inside findContactByKey.
                    val contact = findContactByKey(key, null)
                    if (contact == null) {
                        metricsRecorder?.cancel()
                    } else if (currentState.value === value) {
                        currentState.value = value.copy(result = Maybe.Just(contact))
                    }
                }
            }
        }

        // Seeded from the current key, then kept in sync by mapTo. A missing key becomes an empty
        // string.
        val currentKey = BucketEqualsProperty.createMutable(30, currentState.value.request.key?.content ?: "")
        mapTo(currentState, currentKey) { it.request.key?.content ?: "" }
        this.currentKey = currentKey
    }

    fun open(
        contact: ChatContactRecord,
        messageId: String? = null,
        webFullscreen: Boolean = false,
        selectionMethod: ContactSelectionMethod = ContactSelectionMethod.OTHER,
        scrollToThread: Boolean = true,
        metricsRecorder: ChannelMetricsRecorder? = null,
        tab: String? = null
    ) {
        // The request is built from the record's own key, with the remaining request fields left
        // at their defaults.
        open(contact, ContactStateRequestImpl(NonBlankString.nonBlank(contact.key), messageId, webFullscreen, tab = tab), selectionMethod, scrollToThread, metricsRecorder)
    }

    fun open(
        contact: ChatContactRecord,
        request: ContactStateRequest,
        selectionMethod: ContactSelectionMethod = ContactSelectionMethod.OTHER,
        scrollToThread: Boolean = true,
        metricsRecorder: ChannelMetricsRecorder? = null
    ) {
        metricsRecorder?.trace("SelectedContactVm::open_contact")
        // The record is supplied up front, so no lookup is needed when its key matches the request
        // key.
        currentState.value = ContactState(Maybe.Just(contact), request, selectionMethod, metricsRecorder, scrollToThread)
        maybeAlreadyResolved()
    }

    private fun maybeAlreadyResolved() {
        currentState.value.result.asNullable?.let { currentState.value.metricsRecorder?.contactIsResolved(it.channelType, it.key) }
    }


    /** Returns true if state was changed
     * (if state equals old one then false) */
    fun open(
        request: ContactStateRequest,
        metricsRecorder: ChannelMetricsRecorder? = null,
        selectionMethod: ContactSelectionMethod = ContactSelectionMethod.OTHER
    ): Boolean {
        // A different contact drops the old result, so the view resolves the new key.
        if (!currentState.value.request.isSameContact(request)) {
            currentState.value = ContactState(Maybe.None, request, selectionMethod, metricsRecorder)
            return true
        } else {
            // The contact is the same, so the existing result is kept. If the state is otherwise
            // unchanged, nothing is written and the recorder is cancelled, since no resolution
            // will follow.
            val newState = currentState.value.copy(request = request, metricsRecorder = metricsRecorder)
            if (currentState.value == newState) {
                metricsRecorder?.cancel()
                return false
            }
            currentState.value = newState
            return true
        }
    }

    fun reset() {
        currentState.value = ContactState.empty()
    }

    suspend fun findContactByKey(key: String, metricsRecorder: ChannelMetricsRecorder? = null): ChatContactRecord? {
        val contacts = client.chatContactsArena(me, "findContactByKey")
        // Records already in the local contacts arena are matched by exact key before any resolver
        // is asked.
        val cached = contacts.allRecords<ChatContactRecord>().firstOrNull { it.key == key }

        val cachedOrServer = if (cached == null) {
            // Resolvers are tried in list order, and the first non-null record wins.
            val searchCacheSafely: suspend () -> ChatContactRecord? = {
                contactResolvers.firstNotNullOfOrNull { it.resolveCached(contacts, key) }
            }
            val searchDatabaseSafely: suspend () -> ChatContactRecord? = {
                contactResolvers.firstNotNullOfOrNull { it.resolve(client, key) }
            }
            // Offline: query cache and server concurrently and take the first non-null result
            if (client.connectionStatus.value !is ConnectionStatus.Connected) {
                // When not connected, the cache search and the server search run side by side, and
                // the first non-null result is taken.
                mapFirstNotNullAsync(listOf(searchCacheSafely, searchDatabaseSafely), ui) { it() }
            } else {
                // When connected, the server is asked first, and the cache is used only if the
                // server finds nothing.
                searchDatabaseSafely() ?: searchCacheSafely()
            }
        } else {
            cached
        }

        if (cachedOrServer != null) {
            metricsRecorder?.contactIsResolved(cachedOrServer.channelType, cachedOrServer.key)
        } else {
            metricsRecorder?.cancel()
        }

        return cachedOrServer
    }
}
