package circlet.platform.client

import circlet.platform.api.ResponsePacket
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonElement
import runtime.reactive.MutableProperty

/**
 * A connection to the server that reconnects by itself: packets received on any of its sockets
 * come in [received].
 */
interface StableConnection {
    val received: Channel<ResponsePacket>
    val status: MutableProperty<ConnectionStatus>

    fun postJson(json: JsonElement)

    /**
     * Drops the connection until [interruptLifetime] ends.
     */
    fun interrupt(interruptLifetime: Lifetime)
}
