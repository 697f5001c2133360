/*
 * Decodes each channel packet into a WorkspaceInProjectUpdate: invoke builds a fresh CallContext
 * from the proxy's __service, parses the packet payload with it, and returns both together in a
 * ParseResult.
 */
package circlet.rd.api.impl

import circlet.platform.api.Packet
import circlet.platform.client.ParseResult
import circlet.platform.api.CallContext
import circlet.rd.api.WorkspaceInProjectUpdate

@Suppress("RedundantSuspendModifier")
private class ProjectWorkspacesChannelParser(
    private val proxy: RdWorkspaceServiceProxy
) : suspend (Packet) -> ParseResult<WorkspaceInProjectUpdate> {
    override suspend operator fun invoke(it: Packet): ParseResult<WorkspaceInProjectUpdate> {
        val context = CallContext(proxy.__service)
        val o = it.payload.parse_WorkspaceInProjectUpdate(context)
        return ParseResult(o, context)
    }
}
