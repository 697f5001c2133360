/*
 * Builds the list of recent-chat sources for the "channels" section. The arena source is always
 * included, and a server source is added only when the full-text search flag is off. The list is
 * empty when there is no section, or when the context is neither global nor chat-specific.
 */
package circlet.gotoEverything

import circlet.client.api.ChannelTypeConversation
import circlet.client.api.ChannelTypeNamedPrivate
import circlet.client.api.ChannelTypePublicFeed
import circlet.client.api.ChannelTypeShared
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.providers.gotoProfile.getProfilePrimarySecondaryActionText
import circlet.m2.contacts.gotoEverything.GotoRecentChatsServerSource
import circlet.m2.contacts.gotoEverything.GotoRecentChatsSourceOverArena
import circlet.platform.metrics.Telemetry

import libraries.coroutines.extra.Lifetime

import runtime.batchSource.BatchSourceProvider

internal object ChannelSourcesFactory : Function3<GotoSourceContext, Lifetime, Telemetry?, List<BatchSourceProvider<GotoItem, *>>> {
    override fun invoke(context: GotoSourceContext, lt: Lifetime, telemetry: Telemetry?): List<BatchSourceProvider<GotoItem, *>> {
        val section = context.sectionBuilder("channels")
        val inChatContext = context.chatSpecific
        // For example, if hasGlobal is false and chatSpecific is false, this returns an empty list
        // even though a section exists.
        return if (section != null && (context.hasGlobal || inChatContext)) {
            // Both sources share these action labels, so they are computed once.
            val (primary, secondary) = getProfilePrimarySecondaryActionText(context.workspace)

            // With the full-text search UI the arena source covers all channel types and no server source is added
            return listOfNotNull(
                GotoRecentChatsSourceOverArena(lt,
                    context.workspace,
                    primary,
                    secondary,
                    section,
                    inChatContext,
                    unreadOnly = !inChatContext,
                    userStatusBadgeCache = context.workspace.userStatusBadgeCache,
                    allowedChatTypes = setOf(ChannelTypeShared().prefix(), ChannelTypeConversation().prefix(), ChannelTypePublicFeed().prefix(), ChannelTypeNamedPrivate().prefix()).takeIf { context.workspace.featureFlags.isEnabled(AppFeatureFlag.FULL_TEXT_SEARCH_EXPERIMENTAL_UI).value }
                ),
                if (!context.workspace.featureFlags.isEnabled(AppFeatureFlag.FULL_TEXT_SEARCH_EXPERIMENTAL_UI).value) {
                    // The server source gets the same section and chat flag as the arena source,
                    // and the negated chat flag in the next position.
                    GotoRecentChatsServerSource(lt,
                        context.workspace,
                        primary,
                        secondary,
                        section,
                        inChatContext,
                        !inChatContext,
                        userStatusBadgeCache = context.workspace.userStatusBadgeCache)
                } else {
                    // listOfNotNull drops this null. With the flag on, the result is a single
                    // arena source whose allowedChatTypes is the four-type set. With the flag off,
                    // the result is two sources, and the arena source's allowedChatTypes is null.
                    null
                }
            )
        } else {
            // Callers get an empty list rather than null, unlike the single-source factories.
            emptyList()
        }
    }
}
