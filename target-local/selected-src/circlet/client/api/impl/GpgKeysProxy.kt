package circlet.client.api.impl

import circlet.client.api.GpgKeyData
import circlet.client.api.GpgKeys
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Each method builds a JSON payload whose keys match its parameter names, then sends it inside
 * decorateApiCall.
 */
internal class GpgKeysProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : GpgKeys {
    init {
        // The version string is registered once per proxy instance, before any call is made, under
        // the same service name that every call below passes to the service.
        __service.registerVersion("GpgKeys", "b55f838e4e179936b79c8942bbd88626bac127e2")
    }

    override suspend fun addPublicGpgKey(profile: ProfileIdentifier, key: String, comment: String): GpgKeyData =
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        // The profile parameter is non-null, so the let always runs and "profile"
                        // is always written.
                        profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                    }
                }
                put("key", key)
                put("comment", comment)
            }
            // A non-null result is required here. The trailing true is passed the same way on all
            // four calls.
            __service.makeCallNotNull("GpgKeys", "addPublicGpgKey", _payload, true) { json, registry ->
                json.parse_GpgKeyData(registry)
            }
        }

    override suspend fun deletePublicGpgKey(profile: ProfileIdentifier, fingerprint: String): Unit =
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                    }
                }
                put("fingerprint", fingerprint)
            }
            // Unlike the two fetching calls, makeCall is used here because no result is parsed and
            // the method returns Unit.
            __service.makeCall("GpgKeys", "deletePublicGpgKey", _payload, true)
        }

    override suspend fun publicGpgKeys(profile: ProfileIdentifier): List<GpgKeyData> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "profile".putValue {
                value {
                    profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                }
            }
        }
        // The response is parsed as a list of GpgKeyData rather than a single key.
        __service.makeCallNotNull("GpgKeys", "publicGpgKeys", _payload, true) { json, registry ->
            json.parse_List_GpgKeyData(registry)
        }
    }

    override suspend fun revokePublicGpgKey(profile: ProfileIdentifier, fingerprint: String, comment: String): Unit =
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "profile".putValue {
                    value {
                        profile?.let { it.jsonify_ProfileIdentifier(this, __service.registry) }
                    }
                }
                put("fingerprint", fingerprint)
                put("comment", comment)
            }
            __service.makeCall("GpgKeys", "revokePublicGpgKey", _payload, true)
        }
}
