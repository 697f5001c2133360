/*
 * Derives a channel's permissions from a local lost flag and the signed-in member's external
 * status. A tombstone sets the flag, and any new contact value clears it. permissions is
 * recomputed from lost, hasViewPermission reads ViewMessages from it, and ready is fixed at true.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelAction
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelVisibility
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

/**
 * The permissions of the channel a view shows. A member who is not external may do everything; an external
 * member may read, write and react only. A tombstone received for the channel's messages means access was
 * lost: viewing is refused until the contact changes again.
 */
class ChatPermissionsLiveSupport(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val contact: Property<ChatContactRecord>,
    private val visibility: ChannelVisibility
) : Lifetimed {
    /**
     * Starts false. Only onTombstone sets it, and only the contact subscription clears it.
     */
    private val lost: MutableProperty<Boolean> = mutableProperty(false)

    val permissions: Property<ChatPermissions?> = map(lost) { isLost ->
        val external = workspace.me.value.external == true
        val permitted = when {
            // Checked before the external case, so a member who is not external also gets no
            // actions, and hasViewPermission becomes false.
            isLost -> emptySet()
            external -> setOf(ChannelAction.ViewMessages, ChannelAction.SendMessages, ChannelAction.AddReactions)
            else -> ChannelAction.entries.toSet()
        }
        // Uses the default supported set (every action), so checks on this value never return
        // null.
        ChatPermissions(permitted)
    }

    /**
     * The fallback true applies only to a null permissions value or a null check result.
     */
    val hasViewPermission: Property<Boolean> = map(permissions) { it?.check(ChannelAction.ViewMessages)?.permitted ?: true }

    val ready: Property<Boolean> = mutableProperty(true)

    init {
        // Clearing the flag on each contact change lets the channel be viewed again once the
        // contact is replaced.
        contact.forEach(lifetime) { lost.value = false }
    }

    fun onTombstone(tombstone: Unit) {
        // The argument is not read; any call marks access as lost.
        lost.value = true
    }
}
