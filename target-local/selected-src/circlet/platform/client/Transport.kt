package circlet.platform.client

import circlet.platform.api.PacketMeta
import circlet.platform.api.ResponsePacket
import circlet.platform.api.TransportServiceMessage
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.Lifetime
import runtime.json.JsonElement
import runtime.reactive.Property
import runtime.reactive.Result

/**
 * Calls and pushes over the connection.
 */
interface Transport : ConnectionStatusSource {
    override val connectionStatus: Property<ConnectionStatus>
    val serviceMessages: ReceiveChannel<TransportServiceMessage>

    /**
     * Counts the connections made so far: it changes on every reconnect.
     */
    val connectionGeneration: Int

    fun apiVersion(service: String, version: String)

    fun <T> handlePushes(path: String, lifetime: Lifetime, parser: suspend (ResponsePacket) -> T, handler: suspend (Result<T>) -> Unit)

    fun handlePushesEnded(path: String, lifetime: Lifetime, handler: () -> Unit)

    suspend fun <T> rpc(path: String, payload: JsonElement, meta: PacketMeta?, timeout: Int?, parser: suspend (ResponsePacket) -> T): RpcResponse<T>
}
