package circlet.platform.client

import circlet.platform.api.CallContext
import circlet.platform.api.ResponsePacket

/**
 * A parsed packet: the value, the context that kept the refs it holds, and the packet.
 */
class ParseResult<out T>(val result: T, val context: CallContext, val packet: ResponsePacket? = null)
