package circlet.client.api.impl

import runtime.json.asString
import circlet.client.api.storage.StorageBlobs
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Each call goes through __decorator.decorateApiCall before reaching __service, so every method
 * shares the same decoration.
 */
internal class StorageBlobsProxy(val __service: ApiService, val __decorator: ApiDecorator) : StorageBlobs {

    override suspend fun getBlobByChecksum(algorithm: String, value: String): String? {
        return __decorator.decorateApiCall {
             val __args_: JsonObject
             __args_ = jsonObjectNode {
                 put("algorithm", algorithm)
                 put("value", value)
             }
             // A JSON null reply is allowed by isNullable = true and returned as null; otherwise
             // the reply is read as a string.
             __service.makeCall("StorageBlobs", "getBlobByChecksum", __args_, true) { json, _ -> json.asString() } as String?
        }
    }

    init {
        // Runs at construction, so "StorageBlobs" is registered with __service before any call is
        // made.
        __service.registerVersion("StorageBlobs","23a39ddaa130443871df6da95b4671b54c7b7eae")
    }
}
