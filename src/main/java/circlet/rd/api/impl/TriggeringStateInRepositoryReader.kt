package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class TriggeringStateInRepositoryReader : suspend (JsonElement, CallContext) -> Boolean {

    /**
     * Reads the whole response as one boolean value; the call context is not used.
     */
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Boolean {
        return p1.asValue().boolValue()
    }
}
