package circlet.intellij.indexing.shared.api.generated

import circlet.intellij.indexing.shared.api.IntelliJSharedIndexesInfo
import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Delegates to the shared IntelliJSharedIndexesInfo parser; the JSON shape must match that type.
 */
internal suspend fun parseSharedIndexesInfo(json: JsonElement, context : CallContext) : IntelliJSharedIndexesInfo {
    return json.parse_IntelliJSharedIndexesInfo(context)
}
