/*
 * View model for a chat contact list. On construction it starts a UI coroutine that fetches chat
 * settings and copies the collapse, label and hide-resolved values into mutable properties, and
 * the hide-resolved value feeds ContactGroupsVm. Each change of the group set rebuilds a map from
 * group id to reader list through a cache keyed by group id and checked against the group's types
 * filter. That rebuild also replaces the pinned comparator when the type order differs. Pinning
 * flips a contact with an optimistic arena update, serialized by a mutex, and reverts it if the
 * server call throws.
 */
package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.CollapseContacts
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatSettingsArena
import circlet.client.api.impl.m2
import circlet.m2.chatContactsArena
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import circlet.platform.client.propertyFetch
import circlet.platform.client.resolve
import circlet.vm.toLoadingProperty
import circlet.workspaces.Workspace
import kotlin.ReplaceWith
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mapTo
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.map

class ContactListVm(override val lifetime: Lifetime,
                    val workspace: Workspace,
                    internal val asyncContacts: circlet.m2.channel.AsyncContactsResolver,
                    internal val openedContact: Property<ContactState> = property(ContactState.empty())) : Lifetimed {

    enum class PseudoContact { Mentions, Unreads, SavedMessages }

    inline val client: KCircletClient get() = workspace.client

    inline val me: String get() = workspace.meID

    inline val featureFlags: FeatureFlagsVm get() = workspace.featureFlags

    val collapseContacts = mutableProperty(CollapseContacts.None)

    val hideLabels = mutableProperty(true)

    /**
     * Holds default settings until the fetched chat settings arrive, and is handed to groupsVm so
     * that grouping follows the hide-resolved setting.
     */
    val hideResolvedContactsSettings = mutableProperty(HideResolvedContactsSettings())

    init {
        launch(lifetime, Ui) {
            val settings = ChatSettingsArena.getRef(client.arena).propertyFetch()

            mapTo(settings, collapseContacts) { it.collapseContacts }
            mapTo(settings, hideLabels) { it.hideLabels }
            // Each settings value is wrapped in a new HideResolvedContactsSettings rather than
            // mapped with mapTo.
            settings.forEach(lifetime) {
                hideResolvedContactsSettings.value = HideResolvedContactsSettings(it.hideResolvedContacts)
            }
        }
    }

    val groupsVm = ContactGroupsVm(lifetime, client, me, hideResolvedContactsSettings)

    @Deprecated(message = "use groupsVm.groupSet directly and check it for null",
            replaceWith = ReplaceWith("groupsVm.groupSet"))
    val groups : Property<Set<ContactGroup>> = map(groupsVm.groupSet) { it ?: emptySet() }

    /**
     * Mobile clients use 12, all other client types use 25.
     */
    internal val batchSize: Int = if (client.clientType.mobile) 12 else 25

    private val readerListCache = ReaderListCache()
    internal val arenaCache = ChatContactsArenaCache(lifetime, client, me)

    internal val contactMuteProvider = ContactMuteProvider.viewModelAsync(lifetime, workspace).toLoadingProperty(lifetime)

    /**
     * Last type order seen, compared against each new group set to detect a change.
     */
    private var orderedTypes: List<String> = emptyList()
    internal var pinnedComparator = TypesComparator(emptyList(), client, me)

    val itemsByGroups: Property<Map<String, ChannelReaderList>> = map(groupsVm.groupSet) { groups ->
        val optimizedGroupsTypeOrder = groups?.orderedTypes() ?: emptyList()

        // Rebuild the comparator only when the type order changes
        if (optimizedGroupsTypeOrder != orderedTypes) {
            orderedTypes = optimizedGroupsTypeOrder
            pinnedComparator = TypesComparator(orderedTypes, client, me)
        }

        // A null group set yields an empty map.
        groups?.associate { group ->
            group.id to readerListCache.getOrPut(group.id,
                { it.groupFilter == group.typesFilter },
                ContactGroupChannelReaderProvider(this@ContactListVm, group))
        } ?: emptyMap()
    }

    init {
        // The derived list is recomputed whenever itemsByGroups produces a new map.
        readInaccessibleChats(workspace, derived { itemsByGroups.live.values.toList() })
    }

    /**
     * Serializes pin calls, so one toggle's optimistic update and rollback cannot interleave with
     * another's.
     */
    private val lock = Mutex()

    suspend fun pin(contact: ChatContactRecord): Unit = lock.withLock {
        // Derived from the record passed in, not from the arena. For example, pinned=false gives
        // newPinned=true, and on failure pinned=false is written back.
        val newPinned = !contact.pinned

        // Resolving the channel ensures the optimistic update and the API call both use the
        // channel's id.
        val channel = contact.ensureChannelRecord(client).resolve()
        val resolved = contact.copy(id = channel.id)

        val arena = client.chatContactsArena(me, "pin")

        // Optimistic update, rolled back if the server call fails
        arena.unsafeApplyOptimisticUpdate(mutableListOf(resolved.copy(pinned = newPinned)))

        try {
            M2Ex(client.api.m2()).pin(resolved.id, newPinned)
        }
        catch (t: Throwable) {
            // The arena is looked up again for the rollback, and the rethrow lets callers see the
            // failure.
            val rollbackArena = client.chatContactsArena(me, "pin")
            rollbackArena.unsafeApplyOptimisticUpdate(mutableListOf(resolved.copy(pinned = !newPinned)))
            throw t
        }
    }
}
