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
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

import circlet.client.api.apps.ApplicationContexts
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this service and its decorators.
 */
fun ApiService.applicationContexts() : ApplicationContexts = ApplicationContextsProxy(this, ApplicationContextsApiDecorators)

internal suspend fun getAuthorizedApplicationsResultHandler(json: JsonElement, context: CallContext): List<Ref<ES_App>> = json.parse_List_Ref_ES_App(context)

internal suspend fun getAuthorizedContextsFullResultHandler(json: JsonElement, context: CallContext): List<ApplicationAuthorizationInContext> = json.parse_List_ApplicationAuthorizationInContext(context)

internal suspend fun getAuthorizedContextsResultHandler(json: JsonElement, context: CallContext): List<PermissionContextApi> = json.parse_List_PermissionContextApi(context)

internal suspend fun hasAdminRightsResultHandler(json: JsonElement, context: CallContext): Boolean = json.asBoolean()

internal suspend fun resolvePermissionContextResultHandler(json: JsonElement, context: CallContext): PermissionContextApi = json.parse_PermissionContextApi(context)
