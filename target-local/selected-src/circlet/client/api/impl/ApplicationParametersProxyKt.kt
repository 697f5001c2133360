package circlet.client.api.impl

import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.apps.AppParameter
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

import circlet.client.api.apps.ApplicationParameters
import circlet.platform.client.ApiService

/**
 * Returns a fresh proxy per call, wired with the parameters decorators.
 */
fun ApiService.applicationParameters() : ApplicationParameters = ApplicationParametersProxy(this, ApplicationParametersApiDecorators)

internal suspend fun allAppParametersResultHandler(json: JsonElement, context: CallContext): List<AppParameter> = json.parse_List_AppParameter(context)

internal suspend fun allProfileParametersResultHandler(json: JsonElement, context: CallContext): List<AppParameter> = json.parse_List_AppParameter(context)

internal suspend fun appParameterResultHandler(json: JsonElement, context: CallContext): String = json.asString()

internal suspend fun profileParameterResultHandler(json: JsonElement, context: CallContext): String = json.asString()
