package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class StepExecutionContainerActionOverviewDTOBase {
    abstract val displayName: String?
    abstract val finishState: ExecutionStepFinishStateDTO

    data class ShellScript(
        override val displayName: String?,
        override val finishState: ExecutionStepFinishStateDTO,
        val content: String?,
        val location: String?,
        val args: List<String>
    ) : StepExecutionContainerActionOverviewDTOBase()

    data class KotlinScript(
        override val displayName: String?,
        override val finishState: ExecutionStepFinishStateDTO
    ) : StepExecutionContainerActionOverviewDTOBase()
}
