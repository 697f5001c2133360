package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Flags say whether a limit was hit; the nullable counts may be absent when no limit applies.
 */
@ApiSerializable
data class RdLimitsInfoDTO(
    val computeCreditsHardCapReached : Boolean,
    val computeCreditsWarningThreshold: Int?,
    val maxConcurrentEnvironmentsReached: Boolean,
    val maxConcurrentEnvironments : Int?
)
