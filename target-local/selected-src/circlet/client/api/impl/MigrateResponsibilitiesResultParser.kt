package circlet.client.api.impl

import circlet.client.api.MigrateResponsibilitiesResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Turns the JSON result of a responsibilities migration call into its result object, unchanged
 * otherwise.
 */
private class MigrateResponsibilitiesResultParser {
    suspend operator fun invoke(element_: JsonElement, context_: CallContext): MigrateResponsibilitiesResult {
        return element_.parse_MigrateResponsibilitiesResult(context_)
    }
}
