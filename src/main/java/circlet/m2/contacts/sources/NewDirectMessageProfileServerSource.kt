package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ProfileOrgRelation
import circlet.gotoEverything.providers.gotoProfile.GotoProfileServerSource
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime

/**
 * Server-side profile source for picking direct message recipients, of any org relation.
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
    preferredLanguage = preferredLanguage,
    userBadgeCache = userBadgeCache,
    secondaryTextAttributes = secondaryTextAttributes,
    orgRelation = ProfileOrgRelation.ANY
)
