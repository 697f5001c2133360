package circlet.client.api.impl

import circlet.client.api.GotoBatchWithTag
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Delegates to the list parser so callers need not name the generated parse function.
 */
internal suspend fun parseGotoBatches(json: JsonElement, context: CallContext): List<GotoBatchWithTag> =
    json.parse_List_GotoBatchWithTag(context)
