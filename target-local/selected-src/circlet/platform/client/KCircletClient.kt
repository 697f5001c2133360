package circlet.platform.client

import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.ClientType
import circlet.platform.api.TransportServiceMessage
import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.TokenSource
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.ArenaRestore
import circlet.platform.client.arenas.DefaultArenaRestore
import circlet.platform.client.circlet.platform.client.EpochTracker
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.product.Metrics
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.Lifetime
import runtime.defaultTimeService
import runtime.net.WebSocketFactory
import runtime.net.WebSocketTextMessage
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.MutableProperty
import runtime.routing.ActionCookies

/**
 * Ties one connection, transport, API service and arena manager to a single lifetime and session
 * id; all are created once, in declaration order.
 */
class KCircletClient(
    val lifetime: Lifetime,
    val tokenSource: TokenSource,
    val server: String,
    val persistence: Persistence,
    val persistenceConfiguration: PersistenceConfiguration,
    val registry: ExtendableSerializationRegistry = ExtendableSerializationRegistry.global,
    val headers: List<Pair<String, String>> = emptyList(),
    val features: OpenSet<ClientSupportFlag> = OpenSet.None,
    val clientType: ClientType = ClientType.Other,
    val clientInfo: ClientInfo? = null,
    val clientTimezone: String? = null,
    val socketFactory: WebSocketFactory,
    wsReconnectDelay: Int = 2000,
    val telemetry: Telemetry? = null,
    val metrics: Metrics? = null,
    arenaRestore: ArenaRestore = DefaultArenaRestore,
    epochTracker: EpochTracker? = null,
    apiFlagChecker : ApiFlagChecker? = null
) : ConnectionStatusSource {
    /**
     * One id per client instance, shared by the connection and by received-packet logging.
     */
    private val sessionId = nextSessionId()

    private val connection = WebSocketStableConnection(
        lifetime,
        webSocketUrl(server),
        tokenSource,
        sessionId,
        socketFactory,
        registry,
        headers,
        features,
        clientType,
        clientInfo,
        clientTimezone,
        wsReconnectDelay,
        epochTracker,
    )

    /**
     * Declared after connection because it is built on top of it.
     */
    private val transport = WebSocketTransport(
        lifetime,
        connection,
        defaultTimeService,
        registry,
        metrics,
        ActionCookies
    )

    /**
     * Reads the token source on every access rather than caching a value.
     */
    val token: TokenInfo get() = tokenSource.lastToken()
    /**
     * The lambda defers reading arena, which is declared next and not yet assigned here;
     * ApiService must not call it during construction.
     */
    val api = ApiService(lifetime, transport, registry, apiFlagChecker) { arena }
    /**
     * Receives this client before construction finishes, so it must not touch members declared
     * below.
     */
    val arena = ArenaManager(lifetime, this, registry, arenaRestore, telemetry)

    val serviceMessages : ReceiveChannel<TransportServiceMessage> get() = transport.serviceMessages

    override val connectionStatus: MutableProperty<ConnectionStatus> get() = connection.status

    fun interruptConnection(interruptLifetime: Lifetime) = connection.interrupt(interruptLifetime)

    private var _logReceivedPackets = false
    var logReceivedPackets: Boolean
        get() = _logReceivedPackets
        set(value) {
            _logReceivedPackets = value
            // The session id tags logged packets; null switches logging off.
            transport.logReceivedMessagesAs = if (_logReceivedPackets) sessionId else null
        }

    /**
     * Throws ClassCastException unless the status is currently Connected.
     */
    fun sendPacketInternal(payload: String) = (connectionStatus.value as ConnectionStatus.Connected).connection.send(WebSocketTextMessage(payload))

    fun apiVersionInternal(service: String, version: String) = transport.apiVersion(service, version)

    /**
     * Builds another client against the same server address.
     */
    fun <T: Any> newClient(clientFactory: (server:String) -> T): T = clientFactory(server)

    suspend fun <T: Any> newClientAsync(clientFactory: suspend (server:String) -> T): T = clientFactory(server)
}
