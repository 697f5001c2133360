/*
 * The server's reply packet: path and JSON payload, or failure info, plus optional server stats,
 * arena updates, extra refs as strings, and an epoch.
 */
package circlet.platform.api

import circlet.platform.api.services.ArenaResponse
import runtime.FailureInfo
import runtime.json.JsonElement

class ResponsePacket(
    override val id: Int,
    override val path: String,
    override val payload: JsonElement,
    override val meta: PacketMeta? = null,
    val failure: FailureInfo? = null,
    val stats: ServerStats? = null,
    val updates: Array<ArenaResponse.Update>? = null,
    val extraRefs: Array<String>? = null,
    val epoch: Long? = null
) : Packet
