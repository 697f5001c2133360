/*
 * Keeps a reactive model of the user's chat contact groups. A coroutine started in init fills
 * groupById from the contact-groups arena and builds each ContactGroup with a filter based on its
 * record's types and the hide-resolved settings. It then rebuilds existing groups whenever the
 * arena or those settings change. groupSet stays null until loading finishes; derived properties
 * sort the non-home groups by name, then by a custom order read from a server-side order arena,
 * and put group "0" in front. Reordering sets the custom order locally first and then sends it to
 * the server in a launched coroutine.
 */
package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactsGroupOrderArena
import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatHideResolvedContactsSetting
import circlet.client.api.chat.M2UnreadStatus
import circlet.client.api.impl.m2
import circlet.m2.chatContactGroupsArena
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * Subscriptions below are bound to this lifetime or to lifetimes derived from it.
 */
class ContactGroupsVm(
    override val lifetime: Lifetime,
    client: KCircletClient,
    private val me: String,
    private val hideResolvedContactsSettings: Property<HideResolvedContactsSettings>
) : Lifetimed {
    internal val client = client

    /**
     * Arena holding this user's saved group order, read by contactGroupsVm2.
     */
    internal val groupOrderArenaId = ChatContactsGroupOrderArena.id(me)

    /**
     * Becomes true only after the groups arena is ready and the settings-driven rebuild is
     * subscribed; until then groupSet is null.
     */
    private val allGroupsLoaded = mutableProperty(false)

    private val groupById = mutableProperty(mapOf<String, ContactGroup>())

    /**
     * Null means not loaded yet, which is different from an empty set of groups.
     */
    val groupSet: Property<Set<ContactGroup>?> = derived {
        if (!(allGroupsLoaded.live && hideResolvedContactsSettings.live.ready)) {
            null
        } else {
            groupById.live.values.toSet().also { groupSet ->
                log.trace { "Contact groups:\n${groupSet.joinToString(",\n", transform = { "${it.id}: ${it.record.name}" })}" }
            }
        }
    }

    // all groups (without 0) idle order
    private val groupsSortedByDefault = derived { groupSet.live?.filter { it.id != "0" }?.sortedBy { it.record.name } }
    /**
     * Null until a saved order is read from the order arena; while null, name order is used as is.
     */
    private val groupCustomOrder = mutableProperty<List<String>?>(null)

    // all groups (without 0) client order
    private val orderedGroupsWithoutHome: Property<List<ContactGroup>?> = derived {
        // Example: name order [A(1), B(2), C(3)] with saved order ["3", "9", "1"] gives C, then A,
        // and logs "9" as missing; leftover B is appended, giving [C, A, B].
        val sortedGroups = groupsSortedByDefault.live ?: return@derived null
        val groupOrderFromDB = groupCustomOrder.live ?: return@derived sortedGroups
        // The map is mutable so each matched id is removed, leaving only unsaved groups; a
        // duplicated id in the saved order matches once. associateBy keeps insertion order, so
        // leftovers stay in name order.
        val idToGroup = sortedGroups.associateBy(ContactGroup::id).toMutableMap()
        var wasContactGroupMissing = false
        val orderedGroups = groupOrderFromDB.mapNotNull { groupIdFromDB ->
            idToGroup.remove(groupIdFromDB).also {
                if (it == null) {
                    wasContactGroupMissing = true
                    log.error { "Error while sorting chat contact groups by order saved in DB: group with id $groupIdFromDB not found." }
                }
            }
        }
        if (wasContactGroupMissing) {
            log.error { "Saved group order: $groupOrderFromDB" }
            log.error { "Default group order: $sortedGroups" }
        }
        if (idToGroup.isNotEmpty()) {
            log.warn { "Problem occurred while sorting chat contact groups: this groups weren't included in order that is saved in DB: ${idToGroup.values}." }
        }
        orderedGroups + idToGroup.values
    }

    /**
     * The home group "0" comes first when present; without it the list is just the ordered
     * non-home groups.
     */
    val groups: Property<List<ContactGroup>?> = derived {
        val home = groupById.live["0"]
        val withoutHome = orderedGroupsWithoutHome.live ?: return@derived null
        listOfNotNull(home) + withoutHome
    }

    // client order
    val groupsWithoutHomeToReorder: Property<Pair<List<ContactGroup>, (Int, Int) -> Unit>?> =
        derived {
            // reorder captures this list snapshot, so its indices refer to it. Example: [A, B, C]
            // with reorder(0, 2) removes A to get [B, C], then inserts it at 2 to get [B, C, A].
            orderedGroupsWithoutHome.live?.let { orderedGroupsWithoutHomeList ->
            fun reorder(from: Int, to: Int) {
                val defaultOrdered = orderedGroupsWithoutHomeList
                val newOrder = defaultOrdered.toMutableList()
                val item = newOrder.removeAt(from)
                newOrder.add(to, item)
                groupCustomOrder.value = newOrder.map { it.id }
                launch(lifetime, ui) { reorderGroupsWithoutHome(newOrder.map { it.id }) }
            }

            orderedGroupsWithoutHomeList to ::reorder
        } }

    /**
     * Id of the selected group, starting at the home group.
     */
    val current = mutableProperty("0")

    init {
        val cgVmLifetime = lifetime
        launch(ui) {
            // 1. load ChatContactGroupsTable
            val groupsArena = chatContactGroupsArena(client, me, "ContactGroupsVm")
            // fill groupById on every update
            groupsArena.updates.forEach(cgVmLifetime) { update ->
                update.groups.getNewRecords().let { groups ->
                    // create group for each record
                    groups.filter {
                        // Only records not yet in the map are created here; changes to existing
                        // groups go through the later subscription. A nameless record stays absent
                        // and can be created on a later update.
                        groupById.value[it.id] == null
                    }.forEach { groupRecord ->
                        val groupName = groupRecord.name
                        if (groupName != null) {
                            // The current map is passed in because the home group's filter is
                            // computed from the non-home groups already present at build time.
                            groupById.value += groupRecord.id to createGroup(
                                groupRecord,
                                groupById.value,
                                hideResolvedContactsSettings.value.value ?: listOf()
                            )
                        }
                    }
                }
            }

            // The settings-driven rebuild and the loaded flag wait until the arena is ready.
            groupsArena.ready.awaitTrue(cgVmLifetime)

            // children updates must go AFTER groupById os:
            // change ContactGroup in groupById every time
            // ChatHideResolvedContactsSetting is changed in Settings
            val settingsLifetimes = SequentialLifetimes(cgVmLifetime)
            hideResolvedContactsSettings.forEach(cgVmLifetime) { settings ->
                val hideResolvedContactsSettingList = settings.value ?: return@forEach
                // This nested subscription gets a fresh lifetime for every settings value, so the
                // earlier one is cancelled when settings change.
                val settingsLifetime = settingsLifetimes.next()
                // A null settings value above skips the rebuild entirely.
                groupsArena.groups.forEach(settingsLifetime) { contactGroup ->
                    contactGroup.getNewRecords().forEach { newRecord ->
                        val contactGroupOld = groupById.value[newRecord.id]
                        // Only groups already created are replaced; a record whose name became
                        // null keeps its old group.
                        if (contactGroupOld != null && newRecord.name != null) {
                            groupById.value += newRecord.id to createGroup(
                                newRecord,
                                groupById.value,
                                hideResolvedContactsSettingList
                            )
                        }
                    }
                }
            }

            allGroupsLoaded.value = true
        }

        // Runs separately, so following the saved order does not wait for group loading.
        launch(ui) {
            contactGroupsVm2(this@ContactGroupsVm)
        }
    }

    private fun createGroup(
        groupRecord: ChatContactsGroupRecord,
        groups: Map<String, ContactGroup>,
        hideResolvedContactsSettingList: List<ChatHideResolvedContactsSetting>
    ): ContactGroup {
        // Null types stay null and are passed on to the filter builders.
        val types = groupRecord.types?.toSet()

        val setting = hideResolvedContactsSettingList.firstOrNull { it.groupId == groupRecord.id }
        // No setting for this group id means no channel types are hidden.
        val hiddenResolvedChannelTypes = setting?.channelTypes?.toSet() ?: setOf()

        val filter = if (groupRecord.id == "0") {
            createHomeFilter(types, groups.filterKeys { it != "0" }.values.toSet(), hiddenResolvedChannelTypes)
        } else {
            createTypesFilter(types, hiddenResolvedChannelTypes)
        }

        return ContactGroup(
            id = groupRecord.id,
            typesFilter = filter,
            record = groupRecord
        )
    }

    suspend fun readGroup(group: ChatContactsGroupRecord) {
        val groupsArena = chatContactGroupsArena(client, me, "ContactGroupsVm")

        // The optimistic unread reset is applied only when the arena is already loaded, while the
        // server call is made in every case.
        if (groupsArena.ready.value) {
            groupsArena.applyOptimisticUpdate(
                group.copy(
                    m2UnreadStatus = M2UnreadStatus(unread = false, counter = 0, id = me)
                )
            )
        }

        M2Ex(client.api.m2()).readGroup(group.id)
    }

    /** Follows the group order saved on the server (the order arena's one record) into the custom order. */
    private suspend fun contactGroupsVm2(vm: ContactGroupsVm) {
        // read takes the first record only; with no record, the custom order is left unchanged. It
        // runs again after every batch of updates.
        val arena = vm.client.arena.lookupArena(vm.groupOrderArenaId, true, "ContactGroupsVm")
        fun read() {
            arena.allRecordsList<ChatContactsGroupOrderRecord>().firstOrNull()?.let { vm.groupCustomOrder.value = it.groupIds }
        }
        read()
        arena.batchUpdates.forEach(vm.lifetime) { read() }
    }
}
