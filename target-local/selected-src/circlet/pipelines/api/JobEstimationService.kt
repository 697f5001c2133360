package circlet.pipelines.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface JobEstimationService : Api {
    suspend fun estimationChannel(lifetime: LifetimeSource, executionId: String): circlet.platform.api.InitializedChannel<circlet.pipelines.api.RemainTimeChangedEvent,
      List<circlet.pipelines.api.RemainTimeDTO>?>
}
