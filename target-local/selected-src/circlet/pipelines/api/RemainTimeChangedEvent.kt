package circlet.pipelines.api

/**
 * Here executionId is a String, while RemainTimeDTO uses a Long.
 */
public data class RemainTimeChangedEvent(
    val executionId: String,
    val newTime: EstimationDTO,
) : PipelinesFluxEvent()
