/*
 * Runs a local profile search for channel invites over member profiles cached in the arena. It
 * searches any org relation, does not ignore empty queries and sends no telemetry. It falls back
 * to the base arena loading only when no channel id supplier was given.
 */
package circlet.m2.contacts.sources

import circlet.app.UserStatusBadgeCache
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.gotoProfile.GotoProfileSourceOverArena
import circlet.gotoEverything.providers.gotoProfile.ProfileSecondaryTextAttribute
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import kotlin.sequences.Sequence
import kotlin.sequences.emptySequence

internal class ChannelInviteProfileSourceOverArena(
    lifetime: Lifetime,
    workspace: Workspace,
    preferredLanguage: String,
    userBadgeCache: UserStatusBadgeCache,
    val channelId: (suspend () -> String?)?,
    secondaryTextAttributes: Array<ProfileSecondaryTextAttribute>
) : GotoProfileSourceOverArena(
    lifetime,
    workspace,
    preferredLanguage,
    ignoreEmptyQuery = false,
    userBadgeCache = userBadgeCache,
    secondaryTextAttributes = secondaryTextAttributes,
    orgRelation = ProfileOrgRelation.ANY,
    telemetry = null
) {

    /**
     * This checks whether a supplier was passed, not what the supplier returns. The function is
     * not suspending, so the supplier is never called here. As a result, a supplier that would
     * return null still gives an empty sequence.
     */
    override fun loadFromArena(
        lifetime: Lifetime,
        matcher: PatternMatcher,
        records: Sequence<TD_MemberProfile>,
        starred: Set<String>
    ): Sequence<GotoItem> {
        val items = if (channelId == null) {
            super.loadFromArena(lifetime, matcher, records, starred)
        } else {
            // With a channel given, local results are not offered
            emptySequence()
        }
        return items
    }

}
