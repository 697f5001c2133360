package circlet.client.api.impl

import circlet.client.api.FileNavigationSyntaxMarkup
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Wraps parse_FileNavigationSyntaxMarkup as a suspend function value, so it can be passed where a
 * parser taking JSON and call context is expected.
 */
private class ParseFileNavigationSyntaxMarkup : suspend (JsonElement, CallContext) -> FileNavigationSyntaxMarkup {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): FileNavigationSyntaxMarkup {
        return json.parse_FileNavigationSyntaxMarkup(context)
    }
}
