package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class JobExecutionParameter {
    abstract val key: String
}
