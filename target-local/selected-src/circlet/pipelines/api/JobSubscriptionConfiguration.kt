package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobSubscriptionConfiguration(
    val allRuns: JobSubscriptionEventType,
    val containsMyCommit: JobSubscriptionEventType,
    val runByMe: JobSubscriptionEventType
)
