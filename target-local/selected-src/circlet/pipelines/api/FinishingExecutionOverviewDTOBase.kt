package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class FinishingExecutionOverviewDTOBase : ExecutionOverviewDTOBase() {
    abstract val displayName: String?
    abstract val finishState: ExecutionStepFinishStateDTO
}
