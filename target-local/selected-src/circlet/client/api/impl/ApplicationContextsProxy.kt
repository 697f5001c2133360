package circlet.client.api.impl

import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.client.api.apps.ApplicationContexts
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Proxy for the ApplicationContexts API: each method builds a JSON payload from its arguments and
 * sends it under the "ApplicationContexts" service name with the method's own name. Renaming a
 * Kotlin method therefore does not change the wire call, but editing either string does.
 */
internal class ApplicationContextsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ApplicationContexts {
    init {
        // Runs once per proxy instance, before any call can be made, so the service knows this
        // interface's version string. Keep the string unchanged unless the interface contract
        // itself changes.
        __service.registerVersion("ApplicationContexts", "315f934d0e907e7cad362adf0545e79660381ccf")
    }

    /**
     * Returns the operation names allowed for the application in the given context. The payload
     * keys "application" and "contextIdentifier" must match the parameter names the server
     * expects.
     */
    override suspend fun allowedOperations(application: ApplicationIdentifier, contextIdentifier: circlet.client.api.PermissionContextIdentifier): kotlin.collections.List<kotlin.String> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value {
                        // Serialization goes through the service registry so nested identifier
                        // types are written the same way as in every other call.
                        if (application != null) application.jsonify_ApplicationIdentifier(this, this@ApplicationContextsProxy.__service.registry)
                    }
                }
                "contextIdentifier".putValue {
                    value {
                        if (contextIdentifier != null) contextIdentifier.jsonify_PermissionContextIdentifier(this, this@ApplicationContextsProxy.__service.registry)
                    }
                }
            }
            // makeCallNotNull is used because the declared result is non-null. The handler turns
            // the response JSON into the list using the same registry.
            __service.makeCallNotNull("ApplicationContexts", "allowedOperations", _payload, true) { json, registry ->
                allowedOperationsResultHandler(json, registry)
            }
        }
    }

    /**
     * Grants the application authorization in the context. No result is decoded.
     */
    override suspend fun authorizeInContext(application: ApplicationIdentifier, contextIdentifier: circlet.client.api.PermissionContextIdentifier): kotlin.Unit {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) application.jsonify_ApplicationIdentifier(this, this@ApplicationContextsProxy.__service.registry)
                    }
                }
                "contextIdentifier".putValue {
                    value {
                        if (contextIdentifier != null) contextIdentifier.jsonify_PermissionContextIdentifier(this, this@ApplicationContextsProxy.__service.registry)
                    }
                }
            }
            // makeCall takes no result handler, so only success or failure of the call matters to
            // the caller.
            __service.makeCall("ApplicationContexts", "authorizeInContext", _payload, true)
        }
    }

    /**
     * Returns references to the authorized applications rather than full objects. Use
     * getAuthorizedApplicationsFull when authorization details are needed.
     */
    override suspend fun getAuthorizedApplications(contextIdentifier: circlet.client.api.PermissionContextIdentifier): kotlin.collections.List<circlet.platform.api.Ref<circlet.client.api.apps.ES_App>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "contextIdentifier".putValue {
                    value {
                        if (contextIdentifier != null) contextIdentifier.jsonify_PermissionContextIdentifier(this, this@ApplicationContextsProxy.__service.registry)
                    }
                }
            }
            // Each result handler is specific to its method's return type. Swapping handlers
            // between methods would decode the response into the wrong type.
            __service.makeCallNotNull("ApplicationContexts", "getAuthorizedApplications", _payload, true) { json, registry ->
                getAuthorizedApplicationsResultHandler(json, registry)
            }
        }
    }

    /**
     * Same request as getAuthorizedApplications, but the response is decoded into per-application
     * authorization records.
     */
    override suspend fun getAuthorizedApplicationsFull(contextIdentifier: circlet.client.api.PermissionContextIdentifier): kotlin.collections.List<circlet.client.api.apps.ApplicationAuthorizationInContext> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "contextIdentifier".putValue {
                    value {
                        if (contextIdentifier != null) contextIdentifier.jsonify_PermissionContextIdentifier(this, this@ApplicationContextsProxy.__service.registry)
                    }
                }
            }
            __service.makeCallNotNull("ApplicationContexts", "getAuthorizedApplicationsFull", _payload, true) { json, registry ->
                getAuthorizedApplicationsFullResultHandler(json, registry)
            }
        }
    }

    /**
     * Inverse lookup: the contexts in which this application is authorized.
     */
    override suspend fun getAuthorizedContexts(application: ApplicationIdentifier): kotlin.collections.List<circlet.client.api.PermissionContextApi> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) application.jsonify_ApplicationIdentifier(this, this@ApplicationContextsProxy.__service.registry)
                    }
                }
            }
            __service.makeCallNotNull("ApplicationContexts", "getAuthorizedContexts", _payload, true) { json, registry ->
                getAuthorizedContextsResultHandler(json, registry)
            }
        }
    }

    /**
     * Same request as getAuthorizedContexts, decoded into authorization records instead of plain
     * contexts.
     */
    override suspend fun getAuthorizedContextsFull(application: ApplicationIdentifier): kotlin.collections.List<circlet.client.api.apps.ApplicationAuthorizationInContext> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) application.jsonify_ApplicationIdentifier(this, this@ApplicationContextsProxy.__service.registry)
                    }
                }
            }
            __service.makeCallNotNull("ApplicationContexts", "getAuthorizedContextsFull", _payload, true) { json, registry ->
                getAuthorizedContextsFullResultHandler(json, registry)
            }
        }
    }

    /**
     * Sends only the context. The server decides which caller the admin check applies to.
     */
    override suspend fun hasAdminRights(contextIdentifier: circlet.client.api.PermissionContextIdentifier): kotlin.Boolean {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "contextIdentifier".putValue {
                    value {
                        if (contextIdentifier != null) contextIdentifier.jsonify_PermissionContextIdentifier(this, this@ApplicationContextsProxy.__service.registry)
                    }
                }
            }
            __service.makeCallNotNull("ApplicationContexts", "hasAdminRights", _payload, true) { json, registry ->
                hasAdminRightsResultHandler(json, registry)
            }
        }
    }

    /**
     * Counterpart of authorizeInContext. It takes the same two payload keys and has no decoded
     * result.
     */
    override suspend fun removeAuthorization(application: ApplicationIdentifier, contextIdentifier: circlet.client.api.PermissionContextIdentifier): kotlin.Unit {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) application.jsonify_ApplicationIdentifier(this, this@ApplicationContextsProxy.__service.registry)
                    }
                }
                "contextIdentifier".putValue {
                    value {
                        if (contextIdentifier != null) contextIdentifier.jsonify_PermissionContextIdentifier(this, this@ApplicationContextsProxy.__service.registry)
                    }
                }
            }
            __service.makeCall("ApplicationContexts", "removeAuthorization", _payload, true)
        }
    }

    /**
     * Resolves an identifier into a full permission context. The result is declared non-null, so
     * it uses makeCallNotNull.
     */
    override suspend fun resolvePermissionContext(contextIdentifier: circlet.client.api.PermissionContextIdentifier): circlet.client.api.PermissionContextApi {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "contextIdentifier".putValue {
                    value {
                        if (contextIdentifier != null) contextIdentifier.jsonify_PermissionContextIdentifier(this, this@ApplicationContextsProxy.__service.registry)
                    }
                }
            }
            __service.makeCallNotNull("ApplicationContexts", "resolvePermissionContext", _payload, true) { json, registry ->
                resolvePermissionContextResultHandler(json, registry)
            }
        }
    }
}
