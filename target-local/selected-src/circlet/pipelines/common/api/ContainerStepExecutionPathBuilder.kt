package circlet.pipelines.common.api

class ContainerStepExecutionPathBuilder(containerStepExecutionId: ContainerStepExecutionId, prefix: String) : ContainsLogsPath {
    private val path = "$prefix/containerStepExecutions/${containerStepExecutionId.value}"

    override fun logs(): LogsPathBuilder = LogsPathBuilder(path)
}
