package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The parameters an event type's subscription filter takes.
 */
@ApiSerializable
data class EventTypeParametersInfoDTO(val code: String, val parameters: List<String>)
