package circlet.pipelines.common.api

/**
 * Tracing context, which is bound to [GraphExecution]
 */
data class GraphExecutionBinding(val graphExecution: GraphExecution) : TracingBinding() {
    companion object {
        /**
         * Both overloads yield equal bindings for the same numeric id, because
         * GraphExecutionBinding is a data class.
         */
        fun fromId(graphExecutionId: GraphExecutionId): GraphExecutionBinding = GraphExecutionBinding(GraphExecution(graphExecutionId.value))

        fun fromId(graphExecutionId: Long): GraphExecutionBinding = GraphExecutionBinding(GraphExecution(graphExecutionId))
    }
}
