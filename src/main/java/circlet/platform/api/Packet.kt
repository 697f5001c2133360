/*
 * Common shape of protocol messages: id, path, JSON payload and optional meta.
 */
package circlet.platform.api

import runtime.json.JsonElement

/**
 * One message of the WebSocket protocol. An RPC answer has the request's id and an empty path; a
 * push has id 0 and the path it is for.
 */
interface Packet {
    val id: Int
    val path: String
    val payload: JsonElement
    val meta: PacketMeta?
}
