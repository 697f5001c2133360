package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ProfileOrgRelation
import circlet.gotoEverything.providers.gotoProfile.GotoProfileServerSource
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime

/**
 * Server-side profile source for picking direct message recipients. It has no local stash, does
 * not restrict to active profiles or to any org relation, and pulls results into the arena.
 */
class NewDirectMessageProfileServerSource(
    lifetime: Lifetime,
    workspace: Workspace,
    preferredLanguage: String = workspace.preferredLanguage.value,
    userBadgeCache: UserStatusBadgeCache = workspace.userStatusBadgeCache,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute> = ProfileSecondaryTextAttribute.values()
) : GotoProfileServerSource(
    lifetime = lifetime,
    workspace = workspace,
    uiLanguage = preferredLanguage,
    userBadgeCache = userBadgeCache,
    localStash = null,
    fromArenaOnly = false,
    pullArena = true,
    inverseMatches = false,
    secondaryTextAttributes = secondaryTextAttributes,
    onlyActive = false,
    profileOrgRelation = ProfileOrgRelation.ANY
)
