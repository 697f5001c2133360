package circlet.pipelines.common.api

data class StepExecution(val graphExecutionId: GraphExecutionId, val stepExecutionId: StepExecutionId)
