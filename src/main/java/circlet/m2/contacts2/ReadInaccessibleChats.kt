/*
 * Marks as read those unread chats of the reader lists whose channels the resolver cannot find.
 */
package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.impl.m2
import circlet.workspaces.Workspace
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.ui

/**
 * Unread chats of the lists whose channels the user can no longer open (the contacts resolver finds no channel for
 * them) are marked read, so that they do not count as unread forever.
 */
internal fun ContactListVm.readInaccessibleChats(workspace: Workspace, lists: Property<List<ChannelReaderList>>) {
    // The contacts resolver is asked to resolve the unread channel ids.
    val resolver = asyncContacts
    // Recomputed whenever the lists or their elements change; duplicates are collapsed.
    val unreadIds: Property<Collection<String>> = derived {
        lists.live.flatMap { it.elements.live }.filter { it.unreadStatus?.unread == true }.map { it.id }.toSet()
    }
    // Registering the ids as a source is what makes the resolver report them as unresolved.
    resolver.addContactsSource(lifetime, unreadIds)
    // The ids are checked against the current unread set again, because a chat may have been read
    // since the ids were registered.
    resolver.onUnresolvedContacts(lifetime) { ids ->
        val toRead = ids.filter { it in unreadIds.value }
        if (toRead.isEmpty()) return@onUnresolvedContacts
        // Runs on the ui dispatcher and stops when the lifetime ends.
        launch(lifetime, ui) {
            // Calls readChannel once per id, one after another, with null as the second argument.
            toRead.forEach { M2Ex(workspace.client.api.m2()).readChannel(it, null) }
        }
    }
}
