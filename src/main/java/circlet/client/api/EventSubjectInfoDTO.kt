package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A subject (issues, reviews ...) whose events can be subscribed to; a new subscription to it starts with the default
 * filters of its parent subject (by [parentCode]) and then its own.
 */
@ApiSerializable
data class EventSubjectInfoDTO(
    val code: String,
    val name: String,
    val featureFlag: String?,
    val events: List<EventTypeInfoDTO>,
    val parentCode: String? = null,
    val defaultFilters: List<SubscriptionFilter> = emptyList()
)
