/*
 * Keeps the panel's pinned list in step with the user's pinned chat contacts. A coroutine on the
 * ui dispatcher, bound to the lifetime, subscribes to the live contacts arena and then fetches one
 * batch of contacts directly. Both sources pass through toIcons, and each one replaces the whole
 * list.
 */
package circlet.gotoEverything

import circlet.client.M2Ex
import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.m2.chatContactsArena
import circlet.platform.client.recordsLive
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.batch.BatchInfo
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.ui

class QuickAccessPanelVmImpl(
    override val lifetime: Lifetime,
    val workspace: Workspace,
    shareContext: Boolean = false,
    showCurrentUser: Boolean = true,
) : QuickAccessPanelVm {

    private val me = listOf(
        QuickAccessIcon.Profile("Me", workspace.me.value)
    )

    override val pinned = mutableProperty<List<QuickAccessIcon>>(emptyList())

    /**
     * Recomputed whenever workspace.me changes; toIcons reads its value at conversion time, so
     * icons built earlier keep the older context.
     */
    private val context: Property<ContactInfoContext> = lifetime.map(workspace.me) { me ->
        ContactInfoContext(workspace.client.arena, me.id)
    }

    // Keeps only pinned contacts, turned into icons and sorted.
    internal fun List<ChatContactRecord>.toIcons(): List<QuickAccessIcon.ChatContact> {
        // sortedBy is stable, so contacts with equal names keep their incoming order.
        return filter {
            it.pinned
        }.map {
            QuickAccessIcon.ChatContact(
                it,
                context.value,
                workspace.me.value,
            )
        }.sortedBy { it.name }
    }

    init {
        launch(lifetime, ui) {
            val contactArena = workspace.client.chatContactsArena(workspace.meID)
            // For the whole lifetime, every new snapshot of records replaces pinned entirely.
            contactArena.recordsLive<ChatContactRecord>(lifetime).forEach(lifetime) { records ->
                pinned.value = records.toIcons()
            }

            val chatContacts = M2Ex(workspace.client.api.m2())
                .contacts(BatchInfo("0", 30), "0").data
                .map { it.resolve() }

            // Overwrites whatever the live subscription last wrote, and the next live update
            // overwrites it in turn.
            pinned.value = chatContacts.toIcons()
        }
    }
}
