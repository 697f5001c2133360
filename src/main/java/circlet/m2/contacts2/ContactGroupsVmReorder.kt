/*
 * Reorders contact groups by first applying the new order optimistically to the local group-order
 * arena, then sending it through the m2 API.
 */
package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.client.api.impl.m2
import circlet.platform.client.ClientArena

internal suspend fun ContactGroupsVm.reorderGroupsWithoutHome(nextOrderedIds: List<String>) {
    val arena =
        client.arena.lookupArena(groupOrderArenaId, true, "ContactListVm") as ClientArena
    // The local update comes first so the order changes before the remote call returns.
    arena.applyOptimisticUpdate(listOf(ChatContactsGroupOrderRecord(groupOrderArenaId, nextOrderedIds)))
    M2Ex(client.api.m2()).reorderGroups(nextOrderedIds)
}
