package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A subject (issues, reviews ...) whose events can be subscribed to.
 */
@ApiSerializable
data class EventSubjectInfoDTO(val code: String, val name: String, val featureFlag: String?, val events: List<EventTypeInfoDTO>)
