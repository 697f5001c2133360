package circlet.platform.api

import runtime.json.JsonElement

data class RequestPacket(
    override val id: Int,
    override val path: String,
    override val payload: JsonElement,
    override val meta: PacketMeta? = null,
    val mid: String? = null,
    val mac: String? = null
) : Packet
