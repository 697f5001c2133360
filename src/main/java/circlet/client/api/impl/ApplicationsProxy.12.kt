package circlet.client.api.impl

import circlet.client.api.apps.Applications
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

//@formatter:off
@Suppress("UNUSED_VARIABLE", "UnusedImport", "ImplicitThis", "RemoveRedundantQualifierName", "DuplicatedCode", "ClassName")
private class ApplicationsProxy(val __service: circlet.platform.client.ApiService, private val __decorator: circlet.platform.client.ApiDecorator) : Applications {
    /**
     * Each method builds a JSON object with one key for its argument and sends it through the
     * decorator to the "Applications" method of the same name.
     */
    public override suspend fun regenerateVerificationToken(application: circlet.client.api.apps.ApplicationIdentifier): Unit {
         return __decorator.decorateApiCall {
            val _async = true
            val _payload: JsonObject = jsonObjectNode {
                        putValue("application"){
                        value {
                        val _this_ = application
                        // The identifier is written into the enclosing value node, using the
                        // service's registry.
                        if (_this_ != null) {_this_.jsonify_ApplicationIdentifier(this, __service.registry)}
                        }
                    }
            }
            // The service and method names are literal strings, and _async is always true here.
            __service.makeCall("Applications", "regenerateVerificationToken", _payload, _async)
        }
    }

    public override suspend fun restoreApp(application: circlet.client.api.apps.ApplicationIdentifier): Unit {
         return __decorator.decorateApiCall {
            val _async = true
            val _payload: JsonObject = jsonObjectNode {
                        putValue("application"){
                        value {
                        val _this_ = application
                        if (_this_ != null) {_this_.jsonify_ApplicationIdentifier(this, __service.registry)}
                        }
                    }
            }
            __service.makeCall("Applications", "restoreApp", _payload, _async)
        }
    }

    public override suspend fun retryConnectingToApp(applicationIdentifier: circlet.client.api.apps.ApplicationIdentifier): Unit {
         return __decorator.decorateApiCall {
            val _async = true
            val _payload: JsonObject = jsonObjectNode {
                        // This key is "applicationIdentifier", unlike "application" above. It is a
                        // literal, so renaming the parameter leaves it unchanged.
                        putValue("applicationIdentifier"){
                        value {
                        val _this_ = applicationIdentifier
                        if (_this_ != null) {_this_.jsonify_ApplicationIdentifier(this, __service.registry)}
                        }
                    }
            }
            __service.makeCall("Applications", "retryConnectingToApp", _payload, _async)
        }
    }

}
