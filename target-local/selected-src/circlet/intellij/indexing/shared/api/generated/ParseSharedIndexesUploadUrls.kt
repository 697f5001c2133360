package circlet.intellij.indexing.shared.api.generated

import circlet.intellij.indexing.shared.api.IntelliJSharedIndexUploadUrls
import circlet.platform.api.CallContext

import runtime.json.JsonElement

/**
 * Delegates to the IntelliJSharedIndexUploadUrls parser, passing the call context through
 * unchanged to it.
 */
internal suspend fun parseSharedIndexesUploadUrls(json: JsonElement, context : CallContext) : IntelliJSharedIndexUploadUrls {
    return json.parse_IntelliJSharedIndexUploadUrls(context)
}
