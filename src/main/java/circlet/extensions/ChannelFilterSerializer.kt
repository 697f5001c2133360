/*
 * Rebuilds a channel filter for full-text search from stored reference strings, and reduces a
 * reference to its id for storage. buildFilter reads the first string, turns it into a
 * chat-contact reference scoped to the current member and resolves it, fetching if needed. A
 * resolved channel becomes a presentation carrying its key, display name, type flags and a
 * ChannelFilter. An empty list or an unresolvable channel falls back to the unrestricted
 * "Messages" filter, so this serializer never returns null.
 */
package circlet.extensions

import circlet.client.api.ChannelFilter
import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.gotoEverything.FTSFilterPresentation
import circlet.m2.contacts.sources.isPublicSharedChannel
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.resolveOrFetchOrNull
import circlet.workspaces.Workspace

import kotlin.reflect.KClass

class ChannelFilterSerializer(filterClass: KClass<ChannelFilter>) : ExactEntityFilterSerializer<ChatContactRecord, ChannelFilter>(filterClass) {
    override val expectedAreaKey: String = "chats_messages"

    override suspend fun buildFilter(serializedRef: List<String>, workspace: Workspace): FTSFilterPresentation? {
        // Only the first entry is used and any further entries are ignored; an empty list gives a
        // null ref.
        val ref = serializedRef.firstOrNull()?.let { raw ->
            Ref<ChatContactRecord>(raw, id(ChatContactsArena, workspace.meID), workspace.client.arena)
        }

        if (ref == null) return allItemsFilter()

        // Null when the channel can be neither found locally nor fetched; that case takes the
        // fallback below.
        val channel = ref.resolveOrFetchOrNull()
        if (channel != null) {
            return FTSFilterPresentation(
                channel.key,
                channel.details.name(ContactInfoContext(workspace.client.arena, workspace.meID)),
                // item type flags: public shared channel or other channel
                if (channel.isPublicSharedChannel()) 16777216 else 16777224,
                ChannelFilter(ref)
            )
        } else {
            return allItemsFilter()
        }
    }

    /**
     * Only the id is kept, because buildFilter rebuilds the arena and the member scope from the
     * workspace.
     */
    override fun <TRec : ARecord> serializeRef(ref: Ref<TRec>) = ref.id

    /**
     * A ChannelFilter with no reference matches every channel, and it is shown under the name
     * "Messages".
     */
    override fun allItemsFilter(): FTSFilterPresentation = allItemsFilter(
        ChannelFilter(null), name = "Messages"
    )
}
