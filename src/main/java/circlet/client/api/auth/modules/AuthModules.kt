/*
 * Declares the HTTP API for authentication modules under the "auth-modules" resource, covering
 * their lifecycle, sign-in order, usage counts and the remember-me TTL configuration. Annotations
 * map each suspend method to an HTTP verb and path. Most methods also require the ManageAuthModule
 * right, but authModules, authModuleByKey, defaultAuthModuleIconDataURI and detachProfileLogin
 * declare no right here. Modules are created with a key and can be looked up by it, while update,
 * delete and reorder identify them by id strings.
 */
package circlet.client.api.auth.modules

import circlet.common.permissions.ManageAuthModule
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi(
        resource = "auth-modules",
)
interface AuthModules : Api {
    /**
     * Feature flags grouped under "auth-modules"; RegisterNewUserRules occupies bit 0b1 of the
     * group and is tied to an on-premise version constant.
     */
    object Flags : ApiFlags("auth-modules") {
        object RegisterNewUserRules : ApiFlag(0b1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    /**
     * The settings value decides what kind of module is created; iconDataURI may be omitted and
     * defaults to null.
     */
    @Rest.Create
    @HttpApiDoc("Create a new authentication module. Settings are specific to the type of authentication module being created.")
    @Rights(ManageAuthModule::class)
    suspend fun createAuthModule(key: String, name: String, enabled: Boolean, iconDataURI: String? = null, settings: ES_AuthModuleSettings): Ref<ES_AuthModule>

    /**
     * withDisabled defaults to false, so a call with no arguments passes false.
     */
    @Rest.Query
    @HttpApiDoc("Get all authentication modules")
    suspend fun authModules(withDisabled: Boolean = false): List<Ref<ES_AuthModule>>

    /**
     * The result is nullable, so callers must handle a key that matches no module.
     */
    @Rest.Get(path = "key:{key}")
    @HttpApiDoc("Get an existing authentication module")
    suspend fun authModuleByKey(key: String): Ref<ES_AuthModule>?

    @Rest.Update
    @HttpApiDoc("Update an existing authentication module. Optional parameters will be ignored when not specified and updated otherwise.")
    @Rights(ManageAuthModule::class)
    suspend fun updateAuthModule(id: String, key: String? = null, name: String? = null, enabled: Boolean? = null, iconDataURI: KOption<String?> = KOption.none(), settings: ES_AuthModuleSettings? = null)

    /**
     * Identifies the module by id, not by the key used in authModuleByKey.
     */
    @Rest.Delete
    @HttpApiDoc("Delete an existing authentication module")
    @Rights(ManageAuthModule::class)
    suspend fun deleteAuthModule(id: String)

    /**
     * Each list entry is a module id string, and list position gives the button position.
     */
    @HttpApiDoc("Define the order of authentication modules. This affects the order of the federated authentication module buttons on the sign-in page.")
    @Http.Post(path = "reorder", displayName = "Reorder authentication modules")
    @Rights(ManageAuthModule::class)
    suspend fun reorderAuthModules(order: List<String>)

    /**
     * Unlike its neighbours, carries no HTTP, documentation or Rights annotation.
     */
    suspend fun defaultAuthModuleIconDataURI(settings: ES_AuthModuleSettings): String?

    @Rest.Delete(path = "{id}/logins/{identifier}")
    @HttpApiDoc("Detach a profile login from an authentication module. The id parameter refers to the authentication module, the identifier parameter refers to the login.")
    suspend fun detachProfileLogin(identifier: String, id: String)

    /**
     * Returns usage counts as a list of AuthModuleUsage rather than a single total.
     */
    @Rest.Query(path = "usages")
    @HttpApiDoc("Retrieve a list of authentication module usage count")
    @Rights(ManageAuthModule::class)
    suspend fun usages(): List<AuthModuleUsage>

    @Http.Get(path = "config")
    @HttpApiDoc("Get authentication configuration")
    @Rights(ManageAuthModule::class)
    suspend fun getConfig(): AuthConfig

    /**
     * Each TTL is nullable with a null default, so a caller may pass any subset, for example only
     * userRememberMeTtl.
     */
    @Http.Put(path = "config")
    @HttpApiDoc("Set authentication configuration")
    @Rights(ManageAuthModule::class)
    suspend fun setConfig(dontRememberMeTtl: Int? = null, adminRememberMeTtl: Int? = null, userRememberMeTtl: Int? = null)

    /**
     * Returns the AuthConfig in effect after the reset, so no separate getConfig call is needed.
     */
    @Http.Delete(path = "config")
    @HttpApiDoc("Reset authentication configuration to default")
    @Rights(ManageAuthModule::class)
    suspend fun resetConfig(): AuthConfig
}
