package circlet.pipelines.common.api

class GraphExecutionPathBuilder(graphExecutionId: GraphExecutionId, prefix: String? = null) {
    private val path: String

    init {
        val stringBuilder = StringBuilder()
        // A null prefix adds no leading slash, e.g. id 42 gives "graphExecutions/42"; prefix "a"
        // gives "a/graphExecutions/42".
        prefix?.let { stringBuilder.append(it).append('/') }
        stringBuilder.append("graphExecutions/").append(graphExecutionId.value)
        this.path = stringBuilder.toString()
    }

    /**
     * Child paths nest under this execution's path.
     */
    fun containerStepExecution(containerStepExecutionId: ContainerStepExecutionId): ContainerStepExecutionPathBuilder = ContainerStepExecutionPathBuilder(containerStepExecutionId, path)
}
