/*
 * Runs a durableFlux on lt, fed by starredTeamMembersChannel and handled by
 * updateStarredTeamMembers.
 */
package circlet.star

import circlet.platform.client.durableFlux

import libraries.coroutines.extra.Lifetime

internal fun StarVm.subscribeStarredTeamMembers(lt: Lifetime) {
    lt.durableFlux(client, this::starredTeamMembersChannel, this::updateStarredTeamMembers)
}
