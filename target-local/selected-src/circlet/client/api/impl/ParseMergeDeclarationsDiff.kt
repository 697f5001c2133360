package circlet.client.api.impl

import circlet.client.api.DeclarationsDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Reuses parse_DeclarationsDiff, so merge results are parsed exactly like plain declaration diffs.
 */
private class ParseMergeDeclarationsDiff : suspend (JsonElement, CallContext) -> DeclarationsDiff {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): DeclarationsDiff {
        return json.parse_DeclarationsDiff(context)
    }
}
