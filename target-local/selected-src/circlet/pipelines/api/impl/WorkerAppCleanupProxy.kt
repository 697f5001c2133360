package circlet.pipelines.api.impl

import runtime.json.asValue
import runtime.json.stringValue
import runtime.json.longValue
import runtime.json.intValue
import runtime.json.boolValue
import runtime.json.asArray
import runtime.json.map
import circlet.pipelines.api.internal.WorkerAppCleanup
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

private class WorkerAppCleanupProxy(
        public val __service: ApiService,
        public val __decorator: ApiDecorator) : WorkerAppCleanup {
    init {
        // Registers the API version on every construction, so each proxy created on the same
        // service repeats this call.
        __service.registerVersion("WorkerAppCleanup", "eec19b6c9a592a4358f2e8a8e02aaff1399913d8")
    }

    override suspend fun cleanup(numberOfWorkers: Int?): String? {
        return __decorator.decorateApiCall {
            val _context: JsonObject = jsonObjectNode {
                // A null count is left out of the request entirely rather than sent as a JSON
                // null, so the server sees the field as absent.
                numberOfWorkers?.let { put("numberOfWorkers", it) }
            }
            __service.makeCallNotNull("WorkerAppCleanup", "cleanup", _context, true) { json, _ -> json.asValue().stringValue() }
        }
    }


    override suspend fun cleanupPermRoles(limit: Int?): String? {
        return __decorator.decorateApiCall {
            val _context: JsonObject = jsonObjectNode {
                // As with numberOfWorkers, a null limit is omitted from the context instead of
                // being sent.
                limit?.let { put("limit", it) }
            }
            __service.makeCallNotNull("WorkerAppCleanup", "cleanupPermRoles", _context, true) { json, _ -> json.asValue().stringValue() }
        }
    }

}

/**
 * Returns a new proxy on every call, each using the shared WorkerAppCleanupApiDecorators.
 */
fun ApiService.workerAppCleanup(): WorkerAppCleanup {
    return WorkerAppCleanupProxy(this, WorkerAppCleanupApiDecorators)
}
