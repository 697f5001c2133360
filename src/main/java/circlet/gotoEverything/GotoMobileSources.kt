/*
 * Assembles the goto search providers for mobile from profile sources plus channel, recent-chat
 * and GotoFTSSource sources. All of them share one lifetime and workspace. The list is built once,
 * and sources(matcher, contextLifetime) turns it into batch sources for a given query.
 */
package circlet.gotoEverything

import circlet.batchSource.BatchSourceOverProvider
import circlet.client.api.GoToChannelsQuerySettings
import circlet.client.api.ProfileOrgRelation
import circlet.gotoEverything.providers.GotoContextPresentation
import circlet.gotoEverything.providers.gotoProfile.profileSources
import circlet.m2.contacts.gotoEverything.GotoRecentChatsSourceOverArena
import circlet.m2.contacts.sources.searchM2ChannelSource
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceProvider
import runtime.matchers.PatternMatcher

class GotoMobileSources(lifetime: Lifetime, workspace: Workspace) {
    /**
     * Profile sources come first, then the three listed providers in order; orgRelation ANY keeps
     * profiles from any org relation.
     */
    val sources: List<BatchSourceProvider<GotoItem, out Comparable<*>>> = profileSources(lifetime, workspace, null, orgRelation = ProfileOrgRelation.ANY) +
            listOf(
                searchM2ChannelSource(lifetime, workspace, GotoContextPresentation.chat, null, GoToChannelsQuerySettings(false)),
                GotoRecentChatsSourceOverArena(lifetime, workspace, null, null, matchOnType = true, onlyDirect = false, cache = workspace.userStatusBadgeCache),
                GotoFTSSource(workspace.client, workspace.me, workspace.userStatusBadgeCache)
            )
    /**
     * Builds fresh wrappers on each call, one per provider in the same order, binding the pattern
     * to contextLifetime while reusing the providers.
     */
    fun sources(matcher: PatternMatcher, contextLifetime: Lifetime) = sources.map {
        BatchSourceOverProvider(it, matcher, contextLifetime)
    }
}
