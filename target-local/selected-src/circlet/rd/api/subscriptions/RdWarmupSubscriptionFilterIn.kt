package circlet.rd.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RdWarmupSubscriptionFilterIn(val repositories: List<String>)
