/*
 * Adapts parse_WorkspacesInProjectInitialRecord to a suspend function type, returning the initial
 * record it decodes from the JSON and call context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.WorkspacesInProjectInitialRecord
import runtime.json.JsonElement

@Suppress("RedundantSuspendModifier")
private class WorkspacesInProjectChannelInitialParser : suspend (JsonElement, CallContext) -> WorkspacesInProjectInitialRecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): WorkspacesInProjectInitialRecord =
        json.parse_WorkspacesInProjectInitialRecord(context)

}
