package circlet.pipelines.api.m2

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AutomationJobFeedChannelType
