package circlet.pipelines.api.m2

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2ChannelContentInfo
import circlet.pipelines.api.JobSubscription
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2ChannelAutomationJobFeedInfo(
    val jobSubscription: Ref<JobSubscription>,
    val jobName: String,
    val repoName: String?,
    val notificationDefaults: ChannelSpecificDefaults
) : M2ChannelContentInfo
