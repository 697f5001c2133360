package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

sealed interface IdeResponseBody {
    /**
     * Sealed, so a when over what sendRequest returns can be exhaustive without an else branch.
     */
    @ApiSerializable
    object Pong : IdeResponseBody
}
