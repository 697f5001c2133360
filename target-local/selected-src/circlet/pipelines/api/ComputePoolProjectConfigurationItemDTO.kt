package circlet.pipelines.api

import circlet.pipelines.common.api.ComputePoolKey

/**
 * One project's override for a pool: whether it is connected and at what priority.
 */
data class ComputePoolProjectConfigurationItemDTO(
    val computePoolKey: ComputePoolKey,
    val connected: Boolean,
    val priority: Int,
)
