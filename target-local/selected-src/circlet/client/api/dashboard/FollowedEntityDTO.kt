package circlet.client.api.dashboard

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
sealed interface FollowedEntityDTO {
    /**
     * Every followed entity, whether project or team, carries its own enabled flag.
     */
    val enabled: Boolean

    @DbSerializable
    class Project(override val enabled: Boolean, val projectId: String, val teams: List<FollowedEntityDTO.Team>?) :
        FollowedEntityDTO

    @DbSerializable
    class Team(override val enabled: Boolean, val teamId: String) : FollowedEntityDTO
}
