package circlet.pipelines.api

import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WorkerStepsStatsDTO(
    val activity: List<Pair<KotlinXDate, Int>>
)
