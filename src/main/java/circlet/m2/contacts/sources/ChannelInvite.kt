/*
 * Builds the lists of batch sources behind the channel invite search, choosing each implementation
 * from workspace feature flags. Each flag is read once per call, so a list does not change when a
 * flag changes later. The profile list holds an optional local arena source followed by exactly
 * one server source, either full-text or plain. The team list always holds a server source and may
 * add a local arena source. Every source gets the same lifetime, workspace and channel id
 * supplier.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.common.permissions.AppFeatureFlag
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider

/**
 * listOfNotNull drops the null branch, so the result has one or two sources, with the server
 * source always last. For example, with the local flag on and the FTS flag off, the result is
 * [arena source, plain server source]. With both flags off, it is just [plain server source].
 */
fun channelInviteSources(
    lifetime: Lifetime,
    workspace: Workspace,
    channelId: (suspend () -> String?)?,
    preferredLanguage: String = workspace.preferredLanguage.value,
    userBadgeCache: UserStatusBadgeCache = workspace.userStatusBadgeCache,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.values()
): List<BatchSourceProvider<GotoItem, out Comparable<*>?>> {
    return listOfNotNull(
        if (workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_SEARCH_PROFILES_LOCALLY).value) {
            ChannelInviteProfileSourceOverArena(
                lifetime,
                workspace,
                preferredLanguage,
                userBadgeCache,
                channelId,
                secondaryTextAttributes
            )
        } else {
            null
        },
        if (workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_SEARCH_PROFILES_FTS).value) {
            ChannelInviteProfileFTSServerSource(
                lifetime,
                workspace,
                preferredLanguage,
                userBadgeCache,
                channelId,
                secondaryTextAttributes
            )
        } else {
            ChannelInviteProfileServerSource(
                lifetime,
                workspace,
                preferredLanguage,
                userBadgeCache,
                channelId,
                secondaryTextAttributes
            )
        }
    )
}

/**
 * The server source always comes first. The arena source is added second only when
 * GOTO_LOAD_ITEMS_FROM_ARENA_FIRST is on, so the list has one or two entries.
 */
fun channelInviteTeamSources(
    lifetime: Lifetime,
    workspace: Workspace,
    channelId: (suspend () -> String?)?
): List<BatchSourceProvider<GotoItem, out Comparable<*>?>> {
    val searchTeamsLocallyFeatureFlag = workspace.featureFlags.isEnabled(AppFeatureFlag.GOTO_LOAD_ITEMS_FROM_ARENA_FIRST).value
    return listOfNotNull(
        ChannelInviteTeamServerSource(lifetime, workspace, channelId),
        if (searchTeamsLocallyFeatureFlag) ChannelInviteTeamSourceOverArena(lifetime, workspace, channelId) else null
    )
}
