package circlet.rd.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RdWarmupSubscriptionFilter(val projectId: String, val repositories: List<String>)
