package circlet.client.api.impl

import circlet.client.api.TelemetryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.metrics.api.TelemetryEventsInput
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class TelemetryServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : TelemetryService {
    /**
     * Registration runs once per proxy instance, so every extension call repeats it with the same
     * name and hash.
     */
    init { __service.registerVersion("TelemetryService", "829501214b7a2d8ce9a536bd33cb7c043f62e80a") }
    override suspend fun report(events: TelemetryEventsInput) {
        __decorator.decorateApiCall {
            // Payload shape: { "events": { ...serialized input... } }
            val _payload: JsonObject = jsonObjectNode {
                "events".putValue {
                    value {
                        // The null check cannot fail for a non-null parameter; the input is
                        // serialized through the service registry.
                        if (events != null) events.jsonify_TelemetryEventsInput(this, __service.registry)
                    }
                }
            }
            // The call goes through the decorator, so any wrapping it applies covers payload
            // building too.
            __service.makeCall("TelemetryService", "report", _payload, true)
        }
    }
}
