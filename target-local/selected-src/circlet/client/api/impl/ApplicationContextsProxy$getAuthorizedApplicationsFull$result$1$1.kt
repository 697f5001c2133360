package circlet.client.api.impl

import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Delegates to the shared list parser for authorizations, forwarding the call context unchanged.
 */
internal suspend fun getAuthorizedApplicationsFullResultHandler(json: JsonElement, context: CallContext) : List<ApplicationAuthorizationInContext> = json.parse_List_ApplicationAuthorizationInContext(context)
