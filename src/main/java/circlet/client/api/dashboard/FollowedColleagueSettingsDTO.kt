/*
 * Carries the followed members and the followed projects and teams, and converts to data by
 * passing both through unchanged.
 */
package circlet.client.api.dashboard

import circlet.platform.api.serialization.ApiSerializable

/** The followed-colleagues widget's settings as the API carries them; [toData] is their stored form. */
@ApiSerializable
class FollowedColleagueSettingsDTO(
    val followedMembers: FollowedMembersSettings,
    val projectAndTeams: List<FollowedEntityDTO>
) : WidgetSettingsDTO {
    override fun toData(): WidgetSettingsData = FollowedColleagueSettingsData(followedMembers, projectAndTeams)
}
