package circlet.pipelines.common.api

data class StepExecutionBinding(
    val stepExecution: StepExecution
) : TracingBinding() {
    companion object {
        fun fromId(graphExecutionId: GraphExecutionId, stepExecutionId: StepExecutionId) =
            StepExecutionBinding(
                stepExecution = StepExecution(graphExecutionId, stepExecutionId)
            )

        /**
         * Overload for raw numeric ids; wraps each in its id type so both overloads build the same
         * binding.
         */
        fun fromId(graphExecutionId: Long, stepExecutionId: Long) =
            StepExecutionBinding(
                stepExecution = StepExecution(GraphExecutionId(graphExecutionId), StepExecutionId(stepExecutionId))
            )
    }
}
