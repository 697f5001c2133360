package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.warmup.WarmupRecordReference

import runtime.json.JsonElement

/**
 * Parser object for results shaped as WarmupRecordReference, so it can be passed wherever a
 * suspend parser function is expected.
 */
internal class RdWarmupServiceGetByIdParser : suspend (JsonElement, CallContext) -> WarmupRecordReference {
    override suspend fun invoke(element: JsonElement, context: CallContext): WarmupRecordReference {
        return element.parse_WarmupRecordReference(context)
    }
}
