package circlet.subscriptions

import circlet.client.api.EventTypeInfoDTO
import circlet.permissions.FeatureFlagsVm
import runtime.reactive.MutableProperty

/** An event type of a subscription's subject, and whether the subscription takes it ([enabled]). */
class EventTypeVm(
    val featureFlags: FeatureFlagsVm,
    val eventTypeInfo: EventTypeInfoDTO,
    val enabled: MutableProperty<Boolean>
)
