/*
 * Reads a call's JSON reply as a single Boolean value, shaped as a suspend function that also
 * receives the call context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class IsUnattendedPoolEnabledReader : suspend (JsonElement, CallContext) -> Boolean {

    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean {
        return json.asValue().boolValue()
    }
}
