package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.Rd_Workspace
import runtime.batch.Batch
import runtime.json.JsonElement

/**
 * Shares the batch parser with the repository-id variant, so both calls return the same Batch of
 * workspace refs.
 */
@Suppress("RedundantSuspendModifier")
private class ProjectWorkspacesByRepositoryNameResultParser : suspend (JsonElement, CallContext) -> Batch<Ref<Rd_Workspace>> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<Ref<Rd_Workspace>> =
        json.parse_Batch_Ref_Rd_Workspace(context)
}
