package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class StepExecutionHostActionOverviewDTOBase {
    abstract val displayName: String?
    abstract val finishState: ExecutionStepFinishStateDTO
    abstract val requirements: HostRequirementsDTO

    data class ShellScript(
        override val displayName: String?,
        override val finishState: ExecutionStepFinishStateDTO,
        override val requirements: HostRequirementsDTO,
        val content: String?,
        val location: String?,
        val args: List<String>
    ) : StepExecutionHostActionOverviewDTOBase()

    data class DockerCompose(
        override val displayName: String?,
        override val finishState: ExecutionStepFinishStateDTO,
        override val requirements: HostRequirementsDTO
    ) : StepExecutionHostActionOverviewDTOBase()

    data class KotlinScript(
        override val displayName: String?,
        override val finishState: ExecutionStepFinishStateDTO,
        override val requirements: HostRequirementsDTO
    ) : StepExecutionHostActionOverviewDTOBase()
}
