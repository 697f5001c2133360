package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Carries the same fields as RemainTimeChangedEvent, with a Long executionId.
 */
@ApiSerializable
public data class RemainTimeDTO(val executionId: Long, val newTime: EstimationDTO)
