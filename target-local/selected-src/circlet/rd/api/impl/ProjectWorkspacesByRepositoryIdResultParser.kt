package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.Rd_Workspace
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Suspend is kept so this fits the suspend function type the client expects, even though nothing
 * here suspends.
 */
@Suppress("RedundantSuspendModifier")
private class ProjectWorkspacesByRepositoryIdResultParser : suspend (JsonElement, CallContext) -> Batch<Ref<Rd_Workspace>> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<Ref<Rd_Workspace>> =
        json.parse_Batch_Ref_Rd_Workspace(context)
}
