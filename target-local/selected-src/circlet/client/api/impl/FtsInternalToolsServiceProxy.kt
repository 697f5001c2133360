package circlet.client.api.impl

import circlet.client.api.FtsInternalToolsService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.jsonObjectNode

internal class FtsInternalToolsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : FtsInternalToolsService {
    init {
        // Registers the interface hash once per proxy so the service can check client and server
        // versions match.
        __service.registerVersion("FtsInternalToolsService", "e74a65fd259f7b3a65a04c3408ef9495ececb0db")
    }

    override suspend fun awaitApplicationState(awaitFtsDataIndexed: Boolean) {
        // Runs inside the decorator so any wrapping it applies covers this call.
        __decorator.decorateApiCall<Unit> {
            __service.makeCall("FtsInternalToolsService", "awaitApplicationState", jsonObjectNode {
                // When true, the call should wait until full-text data is indexed.
                put("awaitFtsDataIndexed", awaitFtsDataIndexed)
            }, true)
            // The reply has no payload to parse, so the result is discarded.
            return@decorateApiCall
        }
    }
}
