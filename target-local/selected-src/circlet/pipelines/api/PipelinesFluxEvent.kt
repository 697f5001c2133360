package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class PipelinesFluxEvent {
}

data class NewJobOverviewsAvailable(
    val overviews: List<JobOverviewDTO>
) : PipelinesFluxEvent()
