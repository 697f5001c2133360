/*
 * Builds a ChannelHitMapper for one channel hit. It resolves the chat contact and computes the
 * bridge description once, up front, from the workspace in the item's search context.
 */
package circlet.advancedSearch

import circlet.client.api.ChannelHitDetails
import circlet.client.api.ContactInfoContext
import circlet.client.api.EntityHit
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.extensions.description
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrNull

internal object ChannelHitMapperFactory : (ChannelHitDetails, AdvancedSearchItemContext) -> AdvancedSearchItemMapper {

    override fun invoke(channelHitDetails: ChannelHitDetails, itemContext: AdvancedSearchItemContext): AdvancedSearchItemMapper {
        // The channel ref uses resolve, whereas bridgeRef below uses resolveOrNull, so a contact
        // is expected here while a bridge is optional.
        val channelContact: ChatContactRecord = channelHitDetails.ref.resolve()
        val workspace = itemContext.searchContext.workspace
        val arena = workspace.client.arena
        // The context is tied to the current user's id as read when the mapper is created.
        val contactInfoContext = ContactInfoContext(arena, workspace.me.value.id)
        val ext = channelHitDetails.bridgeRef.resolveOrNull()?.ext
        // The description is empty when the bridge is missing or has no ext.
        val description = ext?.let { it.description(contactInfoContext.me) } ?: ""
        val channelHit: EntityHit = itemContext.hit

        return ChannelHitMapper(
            description = description,
            channelContact = channelContact,
            contactInfoContext = contactInfoContext,
            workspace = workspace,
            channelHitDetails = channelHitDetails,
            itemContext = itemContext,
            channelHit = channelHit
        )
    }
}
