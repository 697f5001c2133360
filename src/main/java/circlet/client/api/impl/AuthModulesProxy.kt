/*
 * Exposes the AuthModules API on the client by turning each method into a remote call on the
 * "AuthModules" service. Each method builds a JSON object from its arguments, sends it through the
 * ApiService, and runs the call inside the ApiDecorator's decorateApiCall. Methods that return
 * data pass a lambda that hands the response JSON and call context to one of the private handler
 * functions at the end of the file, which parse it into typed values. Methods returning Unit pass
 * no handler. Non-null results go through makeCallNotNull, and nullable or Unit results go through
 * makeCall.
 */
package circlet.client.api.impl

import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.auth.modules.AuthConfig
import circlet.client.api.auth.modules.AuthModuleUsage
import circlet.client.api.auth.modules.AuthModules
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class AuthModulesProxy(val __service: ApiService, val __decorator: ApiDecorator) : AuthModules {

    /**
     * Runs when the proxy is constructed, so the service name and this version string are
     * registered with the ApiService before any method on this proxy can make a call.
     */
    init {
        __service.registerVersion("AuthModules", "3930752c741f05c2cff212be105b2ee24275f025")
    }

    /**
     * The declared result is nullable, so this uses makeCall rather than makeCallNotNull, even
     * though authModuleByKeyHandler itself returns a non-null Ref.
     */
    override suspend fun authModuleByKey(key: String): Ref<ES_AuthModule>? {
        return __decorator.decorateApiCall {
            __service.makeCall("AuthModules", "authModuleByKey",
                jsonObjectNode {
                    put("key", key)
            },  true) { json, registry -> authModuleByKeyHandler(json, registry) }
        }
    }

    override suspend fun authModules(withDisabled: Boolean): List<Ref<ES_AuthModule>> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("AuthModules", "authModules",
                jsonObjectNode {
                    put("withDisabled", withDisabled)
            },  true) { json, registry -> authModulesHandler(json, registry) }
        }
    }

    /**
     * Sends key, name and enabled every time, while iconDataURI is left out of the request when it
     * is null. For example, createAuthModule("k", "N", true, null, s) produces an object with the
     * keys key, name, enabled and settings only.
     */
    override suspend fun createAuthModule(key: String, name: String, enabled: Boolean, iconDataURI: String?, settings: ES_AuthModuleSettings): Ref<ES_AuthModule> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("AuthModules", "createAuthModule",
                jsonObjectNode {
                    put("key", key)
                    put("name", name)
                    put("enabled", enabled)
                    if (iconDataURI != null) {
                    put("iconDataURI", iconDataURI)
                    }
                    // The settings object is written as a nested value by
                    // jsonify_ES_AuthModuleSettings using the service's registry. The parameter is
                    // non-null, so the null check inside always passes and the "settings" key is
                    // always present.
                    putValue("settings") {
                        value {
                            val settingsValue = settings
                            if (settingsValue != null) {
                                settingsValue.jsonify_ES_AuthModuleSettings(this, __service.registry)
                            }
                        }
                    }
            },  true) { json, registry -> createAuthModuleHandler(json, registry) }
        }
    }

    /**
     * Only the settings are sent. The reply is read with asString in
     * defaultAuthModuleIconDataURIHandler, while the method's own result type stays nullable
     * through makeCall.
     */
    override suspend fun defaultAuthModuleIconDataURI(settings: ES_AuthModuleSettings): String? {
        return __decorator.decorateApiCall {
            __service.makeCall("AuthModules", "defaultAuthModuleIconDataURI",
                jsonObjectNode {
                    putValue("settings") {
                        value {
                            val settingsValue = settings
                            if (settingsValue != null) {
                                settingsValue.jsonify_ES_AuthModuleSettings(this, __service.registry)
                            }
                        }
                    }
            },  true) { json, registry -> defaultAuthModuleIconDataURIHandler(json, registry) }
        }
    }

    /**
     * No result handler is supplied, so the call yields Unit once the service completes it.
     */
    override suspend fun deleteAuthModule(id: String) {
        return __decorator.decorateApiCall {
            __service.makeCall("AuthModules", "deleteAuthModule",
                jsonObjectNode {
                    put("id", id)
            },  true)
        }
    }

    /**
     * Both identifier and id are required and are sent as plain string fields.
     */
    override suspend fun detachProfileLogin(identifier: String, id: String) {
        return __decorator.decorateApiCall {
            __service.makeCall("AuthModules", "detachProfileLogin",
                jsonObjectNode {
                    put("identifier", identifier)
                    put("id", id)
            },  true)
        }
    }

    /**
     * Sends an empty JSON object because the call takes no arguments. The reply is parsed into an
     * AuthConfig by getConfigHandler.
     */
    override suspend fun getConfig(): AuthConfig {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("AuthModules", "getConfig",
                jsonObjectNode {
            },  true) { json, registry -> getConfigHandler(json, registry) }
        }
    }

    override suspend fun reorderAuthModules(order: List<String>) {
        return __decorator.decorateApiCall {
            __service.makeCall("AuthModules", "reorderAuthModules",
                jsonObjectNode {
                    // The ids are pushed into a JSON array in the same order as the list. An empty
                    // list still sends an empty "order" array.
                    putArray("order") { 
                        for (item in order) {
                            push(item)
                        }
                    }
            },  true)
        }
    }

    /**
     * Uses the same AuthConfig parser as getConfig, so both replies must have the same shape.
     */
    override suspend fun resetConfig(): AuthConfig {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("AuthModules", "resetConfig",
                jsonObjectNode {
            },  true) { json, registry -> resetConfigHandler(json, registry) }
        }
    }

    /**
     * Each TTL is written only when it is non-null. For example, setConfig(null, 30, null) sends
     * just {"adminRememberMeTtl": 30}, and passing all nulls sends an empty object.
     */
    override suspend fun setConfig(dontRememberMeTtl: Int?, adminRememberMeTtl: Int?, userRememberMeTtl: Int?) {
        return __decorator.decorateApiCall {
            __service.makeCall("AuthModules", "setConfig",
                jsonObjectNode {
                    if (dontRememberMeTtl != null) {
                    put("dontRememberMeTtl", dontRememberMeTtl)
                    }
                    if (adminRememberMeTtl != null) {
                    put("adminRememberMeTtl", adminRememberMeTtl)
                    }
                    if (userRememberMeTtl != null) {
                    put("userRememberMeTtl", userRememberMeTtl)
                    }
            },  true)
        }
    }

    /**
     * Only id is always sent. key, name, enabled and settings are left out of the request when
     * null. iconDataURI is a KOption, so its "iconDataURI" key is always written, with its content
     * coming from jsonify_KOption_StringNullable.
     */
    override suspend fun updateAuthModule(id: String, key: String?, name: String?, enabled: Boolean?, iconDataURI: KOption<String?>, settings: ES_AuthModuleSettings?) {
        return __decorator.decorateApiCall {
            __service.makeCall("AuthModules", "updateAuthModule",
                jsonObjectNode {
                    put("id", id)
                    if (key != null) {
                    put("key", key)
                    }
                    if (name != null) {
                    put("name", name)
                    }
                    if (enabled != null) {
                    put("enabled", enabled)
                    }
                    putValue("iconDataURI") {
                        value {
                            val iconDataURIValue = iconDataURI
                            if (iconDataURIValue != null) {
                                iconDataURIValue.jsonify_KOption_StringNullable(this, __service.registry)
                            }
                        }
                    }
                    // Unlike createAuthModule, settings are optional here, and the "settings" key
                    // is only added when a value is given.
                    if (settings != null) {
                        putValue("settings") {
                            value {
                                settings.jsonify_ES_AuthModuleSettings(this, __service.registry)
                            }
                        }
                    }
            },  true)
        }
    }

    /**
     * Takes no arguments. The reply is parsed as a list of AuthModuleUsage by usagesHandler.
     */
    override suspend fun usages(): List<AuthModuleUsage> {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("AuthModules", "usages",
                jsonObjectNode {
            },  true) { json, registry -> usagesHandler(json, registry) }
        }
    }

}

/**
 * authModuleByKey and createAuthModule both use parse_Ref_ES_AuthModule, and the CallContext
 * passed in is the registry argument given by makeCall.
 */
private suspend fun authModuleByKeyHandler(json: JsonElement, context: CallContext): Ref<ES_AuthModule> = json.parse_Ref_ES_AuthModule(context)

private suspend fun authModulesHandler(json: JsonElement, context: CallContext): List<Ref<ES_AuthModule>> = json.parse_List_Ref_ES_AuthModule(context)

private suspend fun createAuthModuleHandler(json: JsonElement, context: CallContext): Ref<ES_AuthModule> = json.parse_Ref_ES_AuthModule(context)

/**
 * Reads the whole response element directly as a string instead of going through a generated parse
 * function.
 */
private suspend fun defaultAuthModuleIconDataURIHandler(json: JsonElement, context: CallContext): String = json.asString()

/**
 * getConfig and resetConfig share the same parse_AuthConfig conversion.
 */
private suspend fun getConfigHandler(json: JsonElement, context: CallContext): AuthConfig = json.parse_AuthConfig(context)

private suspend fun resetConfigHandler(json: JsonElement, context: CallContext): AuthConfig = json.parse_AuthConfig(context)

private suspend fun usagesHandler(json: JsonElement, context: CallContext): List<AuthModuleUsage> = json.parse_List_AuthModuleUsage(context)
