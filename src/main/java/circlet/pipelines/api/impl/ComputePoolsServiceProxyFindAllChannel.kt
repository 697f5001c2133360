/*
 * Builds a fresh CallContext from the proxy's service and parses the packet payload as a compute
 * pool list with it. Returns the list and context together as a ParseResult.
 */
package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputePoolDTO
import circlet.platform.api.CallContext
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult

private suspend
fun ComputePoolsServiceProxy.findAllChannelResult(packet: Packet): ParseResult<List<ComputePoolDTO>> {
    val context: CallContext = CallContext(__service)
    val result: List<ComputePoolDTO> = packet.payload.parse_List_ComputePoolDTO(context)
    return ParseResult(result, context)
}
