package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/** A request from Space to a connected IDE; the IDE answers with an [IdeResponse] of the same [requestId]. */
@ApiSerializable
data class IdeRequest(val requestId: String, val body: IdeRequestBody)
