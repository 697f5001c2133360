/*
 * Wraps parse_Batch_Ref_Rd_Workspace as a suspend function of a JSON element and call context,
 * returning the decoded Batch of workspace refs as is.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.rd.api.Rd_Workspace
import runtime.batch.Batch
import runtime.json.JsonElement

@Suppress("RedundantSuspendModifier")
private class WorkspacesByRepositoryNameResultParser : suspend (JsonElement, CallContext) -> Batch<Ref<Rd_Workspace>> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<Ref<Rd_Workspace>> =
        json.parse_Batch_Ref_Rd_Workspace(context)
}
