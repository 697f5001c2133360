/*
 * Supplies a recent-chats source over arena for the "applications" section, limited to the
 * ChannelTypeA2P chat type. It gives one only when that section exists and the full-text search
 * flag is on, and null otherwise. The action texts, the chat-specific setting and the badge cache
 * all come from the shared GotoSourceContext.
 */
package circlet.gotoEverything

import circlet.client.api.ChannelTypeA2P
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.providers.gotoProfile.getProfilePrimarySecondaryActionText
import circlet.m2.contacts.gotoEverything.GotoRecentChatsSourceOverArena
import circlet.platform.metrics.Telemetry

import libraries.coroutines.extra.Lifetime

import runtime.batchSource.BatchSourceProvider
import runtime.batchSource.SortableItem

internal object ArenaRecentChatsSourceFactory : Function3<GotoSourceContext, Lifetime, Telemetry?, BatchSourceProvider<out SortableItem, Int>?> {
    override fun invoke(context: GotoSourceContext, lt: Lifetime, telemetry: Telemetry?): BatchSourceProvider<out SortableItem, Int>? {
        val section = context.sectionBuilder("applications")
        // Both conditions must hold. If there is a section but the flag is off, this returns null
        // as well, so nothing is listed here.
        return if (section != null && context.workspace.featureFlags.isEnabled(AppFeatureFlag.FULL_TEXT_SEARCH_EXPERIMENTAL_UI).value) {
            // The workspace decides the labels for the primary and secondary actions, which are
            // destructured here and passed on unchanged.
            val (primary, secondary) = getProfilePrimarySecondaryActionText(context.workspace)
            // Outside a chat context unreadOnly is true, so only unread A2P chats are offered.
            // Inside a chat, all of them are.
            GotoRecentChatsSourceOverArena(lt,
                context.workspace,
                primary,
                secondary,
                section,
                context.chatSpecific,
                unreadOnly = !context.chatSpecific,
                userStatusBadgeCache = context.workspace.userStatusBadgeCache,
                allowedChatTypes = setOf(ChannelTypeA2P().prefix()))
        } else {
            null
        }
    }
}
