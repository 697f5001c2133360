package circlet.pipelines.api

import circlet.pipelines.common.api.StepType

import platform.common.ApiFlagAnnotation

/**
 * Sealed, so a when over these overviews can be exhaustive across DockerCompose, Host and
 * Container without an else branch.
 */
@Suppress("unused")
sealed class StepExecutionOverviewDTOBase : FinishingExecutionOverviewDTOBase(), ExecutionOverviewDTOBase.WithEnvironment,
                                            ExecutionOverviewDTOBase.WithFileArtifacts {
    /**
     * Each subclass fixes this with a getter rather than a constructor field, so it is outside the
     * data-class equals, copy and componentN, and a value can never disagree with its subclass.
     */
    abstract val type: StepType

    data class DockerCompose(
        override val displayName: String?,
        override val environment: List<Pair<String, String>>,
        override val finishState: ExecutionStepFinishStateDTO,
        val workerDetails: WorkerDetails?,
        @ApiFlagAnnotation(cls = JobExecutionService.Flags.Initial::class) override val fileArtifactDetails: List<FileArtifactRuleDTO>?,
        @ApiFlagAnnotation(cls = JobExecutionService.Flags.Initial::class) override val fileCacheDetails: List<FileCacheRuleDTO>?
    ) : StepExecutionOverviewDTOBase() {
        override val type: StepType
            get() = StepType.DOCKER_COMPOSE
    }

    data class Host(
        override val displayName: String?,
        override val environment: List<Pair<String, String>>,
        override val finishState: ExecutionStepFinishStateDTO,
        val workerDetails : WorkerDetails?,
        override val requirements: HostRequirementsDTO,
        @ApiFlagAnnotation(cls = JobExecutionService.Flags.Initial::class) override val fileArtifactDetails: List<FileArtifactRuleDTO>?,
        @ApiFlagAnnotation(cls = JobExecutionService.Flags.Initial::class) override val fileCacheDetails: List<FileCacheRuleDTO>?
    ) : StepExecutionOverviewDTOBase(), ExecutionOverviewDTOBase.WithHostRequirements {
        override val type: StepType
            get() = StepType.HOST
    }

    data class Container(
        override val displayName: String?,
        override val image: String,
        override val environment: List<Pair<String, String>>,
        /** in Mb */
        override val memoryMb: ResourceValue,
        override val cpu: ResourceValue,
        override val args: List<String>,
        override val entryPoint: String? = null,
        override val finishState: ExecutionStepFinishStateDTO,
        val workerDetails: WorkerDetails?,
        @ApiFlagAnnotation(cls = JobExecutionService.Flags.Initial::class) override val fileArtifactDetails: List<FileArtifactRuleDTO>?,
        @ApiFlagAnnotation(cls = JobExecutionService.Flags.Initial::class) override val fileCacheDetails: List<FileCacheRuleDTO>?
    ) : StepExecutionOverviewDTOBase(), ExecutionOverviewDTOBase.ContainerBase {
        override val type: StepType
            get() = StepType.CONTAINER
    }
}
