package circlet.intellij.indexing.shared.api.generated

import circlet.intellij.indexing.shared.api.IntelliJSharedIndexesInfo
import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Uses the same parser as parseSharedIndexesInfo, so per-repo responses share that JSON shape.
 */
internal suspend fun parseSharedIndexesInfoForRepo(json: JsonElement, context : CallContext) : IntelliJSharedIndexesInfo {
    return json.parse_IntelliJSharedIndexesInfo(context)
}
