package circlet.pipelines.api

/**
 * The pool-wide defaults changed through updateState.
 */
data class ComputePoolStateDTO(
    val connectedByDefault: Boolean,
    val defaultPriority: Int,
)
