package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.WorkspacesInProjectInitialRecord
import runtime.json.JsonElement

/**
 * Reads the channel's first record into a WorkspacesInProjectInitialRecord; later packets go
 * through the update parser instead.
 */
@Suppress("RedundantSuspendModifier")
private class ProjectWorkspacesChannelInitialParser : suspend (JsonElement, CallContext) -> WorkspacesInProjectInitialRecord {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): WorkspacesInProjectInitialRecord =
        json.parse_WorkspacesInProjectInitialRecord(context)

}
