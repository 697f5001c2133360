package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.SshKeyData
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.jsonObjectNode

/**
 * Each method builds a JSON payload and calls the "Applications" service method of the same name,
 * wrapped by the decorator.
 */
internal class ApplicationsProxy(val __service: ApiService, private val __decorator: ApiDecorator) : Applications {

    override suspend fun getAppSshKeys(application: ApplicationIdentifier): List<SshKeyData> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "application".putValue {
                value {
                    application.jsonify_ApplicationIdentifier(this, __service.registry)
                }
            }
        }
        // The response is mapped element by element, each parsed with the registry this callback
        // receives.
        __service.makeCallNotNull("Applications", "getAppSshKeys", _payload, true) { _response, _registry ->
            _response.map { it.parse_SshKeyData(_registry) }
        }
    }


    override suspend fun getAppsCount(name: String?, owner: List<ProfileIdentifier>?, fromMarketplace: Boolean?, addedByOtherUsers: Boolean?, tags: List<String>?, withArchived: Boolean): Int = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            // A null filter is left out of the payload entirely, while an empty list is still sent
            // as an empty array.
            if (name != null) {
                put("name", name)
            }
            if (owner != null) {
                "owner".putArray {
                    for (_it in owner) {
                        pushValue {
                            value {
                                _it.jsonify_ProfileIdentifier(this, __service.registry)
                            }
                        }
                    }
                }
            }
            if (fromMarketplace != null) {
                put("fromMarketplace", fromMarketplace)
            }
            if (addedByOtherUsers != null) {
                put("addedByOtherUsers", addedByOtherUsers)
            }
            if (tags != null) {
                "tags".putArray {
                    for (_it in tags) {
                        push(_it)
                    }
                }
            }
            // Unlike the optional filters, withArchived is non-nullable and always sent.
            put("withArchived", withArchived)
        }
        __service.makeCallNotNull("Applications", "getAppsCount", _payload, true) { _response, _ ->
            _response.asInt()
        }
    }


}
