package circlet.client.api.impl

import runtime.json.asString
import circlet.client.api.PlainParameterRecord
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectParameters
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObjectNode

/**
 * Client proxy for the ProjectParameters service: each method builds a JSON payload, sends it
 * through __service, and runs inside __decorator.decorateApiCall.
 */
internal class ProjectParametersProxy(val __service: ApiService, val __decorator: ApiDecorator) : ProjectParameters {
    init {
        // Registers this interface's version string under the service name, once per proxy
        // instance, before any call is made.
        __service.registerVersion("ProjectParameters", "db9a76d8752c50c2b856967232423bd4f09f6aec")
    }

    override suspend fun create(bundleId: String, key: String, value: String, description: String?): String = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("bundleId", bundleId)
            put("key", key)
            put("value", value)
            // A null description is left out of the payload entirely rather than sent as a JSON
            // null, so the key is absent.
            if (description != null) put("description", description)
        }
        __service.makeCallNotNull("ProjectParameters", "create", _payload, true) { __json, __registry -> __json.asString() }
    }

    override suspend fun createInDefaultBundle(project: ProjectIdentifier, key: String, value: String, description: String?): String = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "project".putValue {
                value {
                    // The project parameter is non-nullable, so this check always passes; the
                    // identifier is serialized into the nested value with the service registry.
                    if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
            put("key", key)
            put("value", value)
            if (description != null) put("description", description)
        }
        __service.makeCallNotNull("ProjectParameters", "createInDefaultBundle", _payload, true) { __json, __registry -> __json.asString() }
    }

    override suspend fun createInDefaultBundleDeprecated(projectId: String, key: String, value: String): String = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("projectId", projectId)
            put("key", key)
            put("value", value)
        }
        __service.makeCallNotNull("ProjectParameters", "createInDefaultBundleDeprecated", _payload, true) { __json, __registry -> __json.asString() }
    }

    override suspend fun delete(id: String): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("id", id)
        }
        // makeCall returns nothing here, so delete has no result to parse, unlike the
        // makeCallNotNull calls.
        __service.makeCall("ProjectParameters", "delete", _payload, true)
    }

    override suspend fun items(bundleId: String, batchInfo: BatchInfo): Batch<Ref<PlainParameterRecord>> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("bundleId", bundleId)
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry)
                }
            }
        }
        // makeCallNotNull expects a non-null response; the result is decoded into a batch of
        // references, which are resolved through the registry.
        __service.makeCallNotNull("ProjectParameters", "items", _payload, true) { __json, __registry -> __json.parse_Batch_Ref_PlainParameterRecord(__registry) }
    }

    override suspend fun itemsInDefaultBundle(project: ProjectIdentifier, batchInfo: BatchInfo): Batch<Ref<PlainParameterRecord>> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry)
                }
            }
        }
        __service.makeCallNotNull("ProjectParameters", "itemsInDefaultBundle", _payload, true) { __json, __registry -> __json.parse_Batch_Ref_PlainParameterRecord(__registry) }
    }

    override suspend fun itemsInDefaultBundleDeprecated(projectId: String, batchInfo: BatchInfo): Batch<Ref<PlainParameterRecord>> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            // Addresses the project by raw string id under "projectId", while itemsInDefaultBundle
            // sends a structured "project" identifier.
            put("projectId", projectId)
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry)
                }
            }
        }
        __service.makeCallNotNull("ProjectParameters", "itemsInDefaultBundleDeprecated", _payload, true) { __json, __registry -> __json.parse_Batch_Ref_PlainParameterRecord(__registry) }
    }

    override suspend fun update(id: String, value: String, description: String?): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("id", id)
            put("value", value)
            // Leaving description null omits it from the update payload, so this call never sends
            // a null description.
            if (description != null) put("description", description)
        }
        __service.makeCall("ProjectParameters", "update", _payload, true)
    }
}
