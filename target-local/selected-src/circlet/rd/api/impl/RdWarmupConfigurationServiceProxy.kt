package circlet.rd.api.impl

import runtime.json.asBoolean
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import circlet.rd.api.warmup.RdWarmupConfigurationService

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client proxy for RdWarmupConfigurationService: each method serializes its arguments into a JSON
 * object and sends it through __service, wrapped by __decorator.
 */
internal class RdWarmupConfigurationServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : RdWarmupConfigurationService {
    init {
        // The hash is registered under the service name when the proxy is constructed, before any
        // call can run.
        __service.registerVersion("RdWarmupConfigurationService", "1164cac46543c86797231ad91904676e2f86ebe0")
    }

    override suspend fun isUnattendedPoolEnabled(projectIdentifier: ProjectIdentifier, repositoryName: String): Boolean {
        return __decorator.decorateApiCall {
            // Runs before the payload is built, so no request is sent when the UnattendedPool flag
            // check fails.
            check(RdWarmupConfigurationService.Flags.UnattendedPool, __service)
            val _payload: JsonObject = jsonObjectNode {
                putValue("projectIdentifier") {
                    value {
                        // projectIdentifier is non-nullable, so this branch always runs and the
                        // value is always written.
                        if (projectIdentifier != null) {
                            projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                put("repositoryName", repositoryName)
            }
            // makeCallNotNull with asBoolean means the reply must be a non-null JSON boolean.
            __service.makeCallNotNull("RdWarmupConfigurationService", "isUnattendedPoolEnabled", _payload, true) { json, _ -> json.asBoolean() }
        }
    }

    /**
     * Unlike isUnattendedPoolEnabled and switchUnattendedPool, this call is not gated by the
     * UnattendedPool flag check.
     */
    override suspend fun switchTriggering(projectIdentifier: ProjectIdentifier, repositoryName: String, enabled: Boolean) {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                putValue("projectIdentifier") {
                    value {
                        if (projectIdentifier != null) {
                            projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                put("repositoryName", repositoryName)
                put("enabled", enabled)
            }
            // makeCall is used because no result is read back; the call only completes or throws.
            __service.makeCall("RdWarmupConfigurationService", "switchTriggering", _payload, true)
        }
    }

    override suspend fun switchUnattendedPool(projectIdentifier: ProjectIdentifier, repositoryName: String, enabled: Boolean) {
        return __decorator.decorateApiCall {
            // Same flag gate as isUnattendedPoolEnabled, so reading and switching the unattended
            // pool share one availability rule.
            check(RdWarmupConfigurationService.Flags.UnattendedPool, __service)
            val _payload: JsonObject = jsonObjectNode {
                putValue("projectIdentifier") {
                    value {
                        if (projectIdentifier != null) {
                            projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                put("repositoryName", repositoryName)
                put("enabled", enabled)
            }
            __service.makeCall("RdWarmupConfigurationService", "switchUnattendedPool", _payload, true)
        }
    }

    /**
     * No flag check here either, matching switchTriggering.
     */
    override suspend fun triggeringStateInRepository(projectIdentifier: ProjectIdentifier, repositoryName: String): Boolean {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                putValue("projectIdentifier") {
                    value {
                        if (projectIdentifier != null) {
                            projectIdentifier.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                put("repositoryName", repositoryName)
            }
            __service.makeCallNotNull("RdWarmupConfigurationService", "triggeringStateInRepository", _payload, true) { json, _ -> json.asBoolean() }
        }
    }
}
