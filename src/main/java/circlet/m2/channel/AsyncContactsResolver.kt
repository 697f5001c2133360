/*
 * Gathers contact ids from any number of lifetimed sources, loads them as chat contact records and
 * exposes the loaded ones as a live map. Whenever the union of source ids changes, a recurrent
 * coroutine is pinged. Each pass requests contact and channel refs for ids not yet in the map,
 * stores the found contacts and signals ids with no channel record. It then waits 500 ms and
 * repeats until every wanted id has a contact.
 */
package circlet.m2.channel

import circlet.client.api.ChatRecordArena
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.M2ChannelRecord
import circlet.m2.CoroutineRecurrentAction
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.api.resolveRef
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.intersect
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMap
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.XTrackable
import runtime.reactive.derived
import runtime.reactive.live
import runtime.reactive.mutableProperty
import runtime.ui

class AsyncContactsResolver(override val lifetime: Lifetime, private val workspace: Workspace) : Lifetimed {
    private val client: KCircletClient
        get() = workspace.client


    private val otherContacts: ObservableMutableMap<String, ChatContactRecord> =
        ObservableMap.mutable()

    
    private val contactIdsForResolveSources: MutableProperty<List<ContactIdsForResolveSource>> =
        mutableProperty(listOf())

    /**
     * A set, so an id shared by several sources is requested once; recomputed when the source list
     * or any source's ids change.
     */
    private val contactIdsForResolve = derived {
        contactIdsForResolveSources.live.flatMapTo(mutableSetOf()) { source -> source.ids.live }
    }

    private val unresolvedContactsSignal: Signal<Set<String>> = Signal.create()
    
    private val recurrentResolve = CoroutineRecurrentAction(lifetime, ui) {
        while (true) {
            val unresolvedContactsIds = contactIdsForResolve.value
                .filter { id -> !otherContacts.keys.contains(id) }

            // Each contact ref is keyed by the id inside the current user's ChatContactsArena.
            val contactsRefs = unresolvedContactsIds.map { contactId ->
                Ref<ChatContactRecord>(contactId, id(ChatContactsArena, workspace.meID), workspace.client.arena)
            }

            if (contactsRefs.isEmpty()) {
                break
            }

            // note, that on this stage we don't know yet if 'id' is either 'channel.id', 'user.id'
            val channelsRefs = contactsRefs.map { ref ->
                Ref<M2ChannelRecord>(ref.id, id(ChatRecordArena, ref.id), workspace.client.arena)
            }
            client.arena.resolveRefsOrFetch(contactsRefs + channelsRefs, true)

            // Contacts are only added, never removed, so they stay after their source goes away.
            val resolvedContacts = contactsRefs.mapNotNull { it.resolveOrNull() }
            otherContacts.putAll(resolvedContacts.associateBy { it.id })

            // Filters on channel refs regardless of contact results: for ids a and b where only a
            // has a channel record, {b} is fired.
            val unresolvedChannels = channelsRefs
                .filter { client.arena.resolveRef(it) == null } // no channels, that is not one of contacts
                .map { it.id }
                .toSet()
            unresolvedContactsSignal.fire(unresolvedChannels)

            // Ids that never resolve keep the loop fetching at this interval while they remain in
            // the sources.
            delay(500)
        }
    }

    init {
        // Fires on any change of the union, removals included.
        contactIdsForResolve.forEach(lifetime) {
            recurrentResolve.ping()
        }
    }

    val records: (XTrackable) -> Map<String, ChatContactRecord> = live { live(otherContacts) }

    /**@param contactIds id's to resolve lifetimed by that source's [lifetime]*/
    fun addContactsSource(lifetime: Lifetime, contactIds: Property<Collection<String>>) {
        val source = ContactIdsForResolveSource(contactIds)
        // Assigns a new list so the property reports a change and the union recomputes.
        contactIdsForResolveSources.value += source

        // Removal runs when either the caller's lifetime or the resolver's ends.
        lifetime.intersect(this.lifetime).add {
            contactIdsForResolveSources.value -= source
        }

    }

    
    fun onUnresolvedContacts(lifetime: Lifetime, consume: (Set<String>) -> Unit) {
        unresolvedContactsSignal.forEach(lifetime) { consume(it) }
    }

    private class ContactIdsForResolveSource(val ids: Property<Collection<String>>)
}
