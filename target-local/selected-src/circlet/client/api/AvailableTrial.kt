package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A trial of [tier] the organization may start, lasting [durationDays] days.
 */
@ApiSerializable
data class AvailableTrial(val tier: Tier, val durationDays: Int)
