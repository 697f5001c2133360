package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.metrics.api.TelemetryEventsInput

interface TelemetryService : Api {
    suspend fun report(events: TelemetryEventsInput)
}
