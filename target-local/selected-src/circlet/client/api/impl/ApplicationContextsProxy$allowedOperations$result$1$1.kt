package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Delegates to the shared list parser; the context is passed through unchanged.
 */
internal suspend fun allowedOperationsResultHandler(json: JsonElement, context: CallContext) : List<String> = json.parse_List_String(context)
