package circlet.pipelines.api

import circlet.pipelines.common.api.ActionExecutionStatus
import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.serialization.ApiSerializable

/**
 * A step of a job run, or an action a step runs.
 */
@ApiSerializable
sealed class ExecutionDTOBase {
    abstract val id: String
    abstract val displayName: String
    abstract val startTime: Long?
    abstract val finishTime: Long?
    abstract val finishState: ExecutionStepFinishStateDTO

    sealed class Action : ExecutionDTOBase() {
        abstract val status: ActionExecutionStatus

        data class KotlinScript(
            override val id: String,
            override val displayName: String,
            override val status: ActionExecutionStatus,
            override val startTime: Long?,
            override val finishTime: Long?,
            override val finishState: ExecutionStepFinishStateDTO
        ) : Action()

        data class ShellScript(
            override val id: String,
            override val displayName: String,
            override val status: ActionExecutionStatus,
            override val startTime: Long?,
            override val finishTime: Long?,
            override val finishState: ExecutionStepFinishStateDTO
        ) : Action()

        data class DockerCompose(
            override val id: String,
            override val displayName: String,
            override val status: ActionExecutionStatus,
            override val startTime: Long?,
            override val finishTime: Long?,
            override val finishState: ExecutionStepFinishStateDTO,
            val services: List<ServiceContainerDTO>
        ) : Action()
    }

    sealed class Step : ExecutionDTOBase() {
        abstract val status: ExecutionStatus

        data class DockerCompose(
            override val id: String,
            override val displayName: String,
            override val status: ExecutionStatus,
            override val startTime: Long?,
            override val finishTime: Long?,
            override val finishState: ExecutionStepFinishStateDTO,
            val services: List<ServiceContainerDTO>
        ) : Step()

        data class Host(
            override val id: String,
            override val displayName: String,
            override val status: ExecutionStatus,
            override val startTime: Long?,
            override val finishTime: Long?,
            override val finishState: ExecutionStepFinishStateDTO,
            val actions: List<Action>
        ) : Step()

        data class Container(
            override val id: String,
            override val displayName: String,
            override val status: ExecutionStatus,
            override val startTime: Long?,
            override val finishTime: Long?,
            override val finishState: ExecutionStepFinishStateDTO,
            val image: String,
            val entryPoint: String?,
            val services: List<ServiceContainerDTO>,
            val actions: List<ContainerAction>
        ) : Step()
    }
}
