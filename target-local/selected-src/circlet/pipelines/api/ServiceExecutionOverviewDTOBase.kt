package circlet.pipelines.api

/**
 * Sealed with a single Container case, so a when over it needs only that branch.
 */
sealed class ServiceExecutionOverviewDTOBase : ExecutionOverviewDTOBase() {
    data class Container(
        override val image: String,
        override val environment: List<Pair<String, String>>,
        override val memoryMb: ResourceValue,
        override val cpu: ResourceValue,
        override val args: List<String>,
        override val entryPoint : String?
    ) : ServiceExecutionOverviewDTOBase(), ContainerBase, WithEnvironment
}
