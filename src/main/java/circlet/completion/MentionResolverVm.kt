/*
 * Builds a ResolvedMentionsCache for a workspace from one fixed list of mention resolvers: profile
 * names, team names, predefined mentions, server mention patterns, external entity links and
 * public channels.
 */
package circlet.completion

import circlet.common.mentions.MentionsResolver
import circlet.completion.mentions.ProfileNamesArenaResolver
import circlet.completion.mentions.ResolvedMentionsCache
import circlet.completion.mentions.TeamNamesArenaResolver
import circlet.completion.references.PublicChannelsResolver
import circlet.completion.references.ServerMentionPatternResolver
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime

fun createMentionResolver(
    workspace: Workspace,
    offlineFirstClient : Boolean = false,
    lifetime: Lifetime = workspace.lifetime
): ResolvedMentionsCache {
    // The given lifetime, which defaults to the workspace's own, is shared by the cache and both
    // arena resolvers. offlineFirstClient reaches only PublicChannelsResolver.
    return ResolvedMentionsCache(
        lifetime,
        listOf<MentionsResolver>(
            ProfileNamesArenaResolver(lifetime, workspace.client),
            TeamNamesArenaResolver(lifetime, workspace.client),
            workspace.predefinedMentionsResolver,
            ServerMentionPatternResolver(workspace),
            workspace.externalEntityLinkResolver,
            PublicChannelsResolver(workspace, offlineFirstClient)
        )
    )
}
