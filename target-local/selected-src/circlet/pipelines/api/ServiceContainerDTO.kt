package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A service container of a step: one from a docker-compose file has no alias.
 */
@ApiSerializable
sealed class ServiceContainerDTO(open val alias: String?)

@ApiSerializable
data class UserServiceContainerDTO(
    val id: String,
    val image: String,
    override val alias: String?,
    val entryPoint: String?
) : ServiceContainerDTO(alias)
