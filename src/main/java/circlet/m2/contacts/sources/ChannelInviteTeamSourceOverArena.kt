/*
 * Team source over the local arena for channel invites: it yields local matches only when no
 * channel id provider is given and suppresses them otherwise.
 */
package circlet.m2.contacts.sources

import circlet.client.api.TD_Team
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.providers.GotoTeamSourceOverArena
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import kotlin.sequences.Sequence
import kotlin.sequences.emptySequence

internal class ChannelInviteTeamSourceOverArena(
    lifetime: Lifetime,
    workspace: Workspace,
    val channelId: (suspend () -> String?)?
) : GotoTeamSourceOverArena(lifetime, workspace, null, null) {

    override suspend fun loadFromArena(lifetime: Lifetime, matcher: PatternMatcher, records: Sequence<TD_Team>): Sequence<GotoItem> {
        // Only whether a provider exists is checked, not what it returns, so a provider that
        // yields null still gives an empty sequence.
        return when(channelId) {
            null -> super.loadFromArena(lifetime, matcher, records)
            else -> emptySequence()
        }
    }
}
