/*
 * Replaces the stored starred team members with each received list, as a set.
 */
package circlet.star

internal suspend fun StarVm.updateStarredTeamMembers(starredTeamMembersModel: List<String>) {
    starredTeamMembers.value = starredTeamMembersModel.toSet()
}
