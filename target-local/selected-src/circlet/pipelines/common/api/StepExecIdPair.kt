package circlet.pipelines.common.api

/**
 * Identifies a step execution together with the graph execution that owns it.
 */
data class StepExecIdPair(
    val graphExecId: GraphExecId,
    val stepExecId: StepExecId
)
