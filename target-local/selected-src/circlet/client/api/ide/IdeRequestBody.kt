package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/**
 * Request from Space to User's IDE
 */
sealed interface IdeRequestBody {
    /**
     * Ping carries no data, so one shared object instance serves every request.
     */
    @ApiSerializable
    object Ping : IdeRequestBody
}
