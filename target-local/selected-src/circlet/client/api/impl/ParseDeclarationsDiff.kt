package circlet.client.api.impl

import circlet.client.api.DeclarationsDiff
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Function-value wrapper around parse_DeclarationsDiff; the result type is DeclarationsDiff,
 * matching the shared parser.
 */
private class ParseDeclarationsDiff : suspend (JsonElement, CallContext) -> DeclarationsDiff {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): DeclarationsDiff {
        return json.parse_DeclarationsDiff(context)
    }
}
