/*
 * Implements the ApplicationParameters client interface by forwarding every call to a remote
 * service registered under the name "ApplicationParameters". Each method packs its arguments into
 * a JSON object, passes it to __service with the service and method name, and wraps the whole call
 * in __decorator.decorateApiCall. Reading calls turn the JSON answer into a result through a
 * handler function, while set and remove calls return Unit. Parameters come in two scopes, app and
 * profile, and each scope has the same list, get, set and remove calls.
 */
package circlet.client.api.impl

import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.apps.AppParameter
import circlet.client.api.apps.ApplicationParameters
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Both collaborators come from the constructor, and every method uses them, so they must be ready
 * before the first call.
 */
internal class ApplicationParametersProxy(val __service : ApiService, val __decorator : ApiDecorator) : ApplicationParameters {
    /**
     * Runs once when the proxy is built, and registers a version string under the same service
     * name that every method below uses.
     */
    init { __service.registerVersion("ApplicationParameters", "aac87d3f1fa61f1aadb782a6e9e913ba2664c5d6") }
    override suspend fun getAllAppParameters() : List<AppParameter> {
        return __decorator.decorateApiCall<List<AppParameter>>({
            
            // The method takes no arguments, but an empty JSON object is still built and sent as
            // the payload.
            val _payload : JsonObject = jsonObjectNode {
            
            }
            // The declared result is a non-null list, so the call goes through makeCallNotNull,
            // and the lambda hands the raw JSON and call context to the handler.
            __service.makeCallNotNull<List<AppParameter>>("ApplicationParameters", "getAllAppParameters", _payload, true) { __json, __context ->
                allAppParametersResultHandler(__json, __context)
            }
        })
    }
    
    /**
     * The profile-scope counterpart of getAllAppParameters, which differs only in the method name
     * and the result handler.
     */
    override suspend fun getAllProfileParameters() : List<AppParameter> {
        return __decorator.decorateApiCall<List<AppParameter>>({
            
            val _payload : JsonObject = jsonObjectNode {
            
            }
            __service.makeCallNotNull<List<AppParameter>>("ApplicationParameters", "getAllProfileParameters", _payload, true) { __json, __context ->
                allProfileParametersResultHandler(__json, __context)
            }
        })
    }
    
    override suspend fun getAppParameter(key : String) : String? {
        return __decorator.decorateApiCall<String?>({
            
            val _payload : JsonObject = jsonObjectNode {
                put("key", key)
            }
            // The declared result is nullable, so the call goes through makeCall: a key with no
            // value is answered with null, which is returned as null; the handler parses any other answer.
            __service.makeCall<String>("ApplicationParameters", "getAppParameter", _payload, true) { __json, __context ->
                appParameterResultHandler(__json, __context)
            }
        })
    }
    
    override suspend fun getProfileParameter(key : String) : String? {
        return __decorator.decorateApiCall<String?>({
            
            val _payload : JsonObject = jsonObjectNode {
                put("key", key)
            }
            // The profile-scope version of the call above, sending the same payload under a
            // different method name.
            __service.makeCall<String>("ApplicationParameters", "getProfileParameter", _payload, true) { __json, __context ->
                profileParameterResultHandler(__json, __context)
            }
        })
    }
    
    override suspend fun removeAppParameter(key : String) {
        return __decorator.decorateApiCall<Unit>({
            
            val _payload : JsonObject = jsonObjectNode {
                put("key", key)
            }
            // No result handler is passed here, which matches the Unit return.
            __service.makeCall("ApplicationParameters", "removeAppParameter", _payload, true)
        })
    }
    
    override suspend fun removeProfileParameter(key : String) {
        return __decorator.decorateApiCall<Unit>({
            
            val _payload : JsonObject = jsonObjectNode {
                put("key", key)
            }
            __service.makeCall("ApplicationParameters", "removeProfileParameter", _payload, true)
        })
    }
    
    override suspend fun setAppParameter(key : String, value : String) {
        return __decorator.decorateApiCall<Unit>({
            
            val _payload : JsonObject = jsonObjectNode {
                // The key and value are sent as two separate named fields of the payload.
                put("key", key)
                put("value", value)
            }
            __service.makeCall("ApplicationParameters", "setAppParameter", _payload, true)
        })
    }
    
    override suspend fun setProfileParameter(key : String, value : String) {
        return __decorator.decorateApiCall<Unit>({
            
            val _payload : JsonObject = jsonObjectNode {
                put("key", key)
                put("value", value)
            }
            // Mirrors setAppParameter in the profile scope, with the same payload shape.
            __service.makeCall("ApplicationParameters", "setProfileParameter", _payload, true)
        })
    }
    
}
