/*
 * Starts the starred-team members stream, stores its initial list as a set, marks it ready, then
 * returns the channel for later updates.
 */
package circlet.star

import circlet.client.api.impl.star

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nestedOrTerminated

internal suspend fun StarVm.starredTeamMembersChannel(l: LifetimeSource): ReceiveChannel<List<String>> {
    val star = client.api.star()
    val initialized = star.membersOfStarredTeamsAndSubteams(l.nestedOrTerminated())
    // Converting to a set drops duplicate entries.
    starredTeamMembers.value = initialized.initial.toSet()
    starredTeamMembersReady.value = true
    return initialized.channel
}
