package circlet.pipelines.api

import circlet.pipelines.common.api.ActionExecutionStatus
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ContainerAction {
    abstract val stepExecutionId: String
    abstract val metaId: String
    abstract val displayName: String?
    abstract val startTime: Long?
    abstract val finishTime: Long?
    abstract val status: ActionExecutionStatus
    abstract val finishState: ExecutionStepFinishStateDTO

    data class KotlinScript(
        override val stepExecutionId: String,
        override val metaId: String,
        override val displayName: String?,
        override val startTime: Long?,
        override val finishTime: Long?,
        override val status: ActionExecutionStatus,
        override val finishState: ExecutionStepFinishStateDTO
    ) : ContainerAction()

    data class ShellScript(
        override val stepExecutionId: String,
        override val metaId: String,
        override val displayName: String?,
        override val startTime: Long?,
        override val finishTime: Long?,
        override val status: ActionExecutionStatus,
        override val finishState: ExecutionStepFinishStateDTO
    ) : ContainerAction()
}
