package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An event type of a subscription subject.
 */
@ApiSerializable
data class EventTypeInfoDTO(val code: String, val description: String, val featureFlag: String?)
