/*
 * Database-stored settings for the followed-colleagues widget, convertible to their API form.
 */
package circlet.client.api.dashboard

import platform.db.annotations.DbSerializable

@DbSerializable
class FollowedColleagueSettingsData(
    val followedMembers: FollowedMembersSettings,
    val projectAndTeams: List<FollowedEntityDTO>
) : WidgetSettingsData {
    /**
     * Passes both fields in order, members first, into the API-side settings object.
     */
    override fun toDto(): WidgetSettingsDTO {
        return FollowedColleagueSettingsDTO(followedMembers, projectAndTeams)
    }
}
