/*
 * Supplies direct-message recipient candidates from the locally held arena of member profiles. It
 * sets the base source to pull the arena, not to limit results to the arena, and to use no arena
 * load filter. The override lets the superclass do matching and starred handling and only narrows
 * its arena results.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfileSourceOverArena
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime

import runtime.matchers.PatternMatcher

class NewDirectMessageProfileSourceOverArena(
    lifetime: Lifetime,
    workspace: Workspace,
    preferredLanguage: String = workspace.preferredLanguage.value,
    userBadgeCache: UserStatusBadgeCache = workspace.userStatusBadgeCache,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.values()
) : GotoProfileSourceOverArena(
    lifetime = lifetime,
    workspace = workspace,
    uiLanguage = preferredLanguage,
    fromArenaOnly = false,
    pullArena = true,
    userBadgeCache = userBadgeCache,
    secondaryTextAttributes = secondaryTextAttributes,
    loadFromArenaFilter = null
) {
    /**
     * The filter runs lazily on the returned sequence, so each item's enabled flag is checked only
     * as the caller consumes it.
     */
    override fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<TD_MemberProfile>,
        starred: Set<String>
    ): Sequence<GotoItem> {
        // keep only items that can be picked as a direct message recipient
        return super.loadFromArena(lifetime, matcher, records, starred).filter { it.enabled }
    }
}
