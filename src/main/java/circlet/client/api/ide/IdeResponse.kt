package circlet.client.api.ide

import circlet.platform.api.serialization.ApiSerializable

/** An IDE's answer (IdeService.respond) to the [IdeRequest] of the same [requestId]. */
@ApiSerializable
data class IdeResponse(val requestId: String, val body: IdeResponseBody)
