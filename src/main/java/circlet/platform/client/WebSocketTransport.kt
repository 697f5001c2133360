/*
 * Carries RPC calls and server pushes over one StableConnection. Each rpc call takes an id from
 * nextId and is stored in outgoingRpc with its timeout timer and the suspended caller's
 * continuation, then posted as JSON. Incoming ResponsePackets reach onMessage on the ui
 * dispatcher, which sends failures to handleFailure and data to handleData, routed by id and path:
 * a nonzero id with an empty path answers an RPC, while id 0 with a path is a push. Each
 * connection status change bumps generation; on Connected, API versions and all pending requests
 * are posted again. Transport errors start a BackOffProcess that re-posts pending requests until
 * later data finds nothing pending, and all shared collections are touched only inside lock.
 */
package circlet.platform.client

import circlet.platform.api.CallContextImpl
import circlet.platform.api.PacketMeta
import circlet.platform.api.RequestPacket
import circlet.platform.api.ResponsePacket
import circlet.platform.api.TransportServiceMessage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.jsonify_RequestPacket
import circlet.platform.api.services.impl.parse_TransportServiceMessage
import circlet.platform.metrics.product.Metrics
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.basics.Sync
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeContext
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.nested
import libraries.coroutines.extra.unlimitedChannel
import libraries.klogging.isShutdownInProgress
import runtime.FailureInfo
import runtime.RpcException
import runtime.RpcServerCancellationException
import runtime.RpcServerRateLimitedException
import runtime.RpcTimeoutException
import runtime.TimeService
import runtime.launchAfterDelay
import runtime.async.atomicInt
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.json.text
import runtime.message
import runtime.reactive.Property
import runtime.reactive.Result
import runtime.routing.ActionCookies
import runtime.ui
import runtime.utils.getAndClear

/**
 * Implements Transport over the given connection. The lifetime bounds the status subscription, the
 * receive loop, the timeout timers and back-off; metrics and actionCookies are optional and only
 * supply the session id and uid put into each RequestPacket.
 */
class WebSocketTransport(
    val lifetime: Lifetime,
    val connection: StableConnection,
    private val timeService: TimeService,
    private val registry: ExtendableSerializationRegistry = ExtendableSerializationRegistry.global,
    val metrics: Metrics? = null,
    val actionCookies: ActionCookies? = null
) : Transport {

    /**
     * Monitor used by lock; it guards outgoingRpc, pushHandlers, deadHandlers, pushEndedHandlers,
     * apiVersions and backOffProcess.
     */
    private val sync = Any()

    /**
     * Filled by handleData from serverStateNotification and outdatedClientNotification pushes, and
     * exposed read-only as serviceMessages.
     */
    private val _serviceMessages = unlimitedChannel<TransportServiceMessage>()
    override val serviceMessages: ReceiveChannel<TransportServiceMessage> = _serviceMessages

    // Re-sends pending requests with a growing delay until terminated
    private inner class BackOffProcess {
        /**
         * Nested in the transport lifetime, so terminating it stops only the current re-send loop,
         * and the loop also ends with the transport.
         */
        private var lifetime: LifetimeSource = this@WebSocketTransport.lifetime.nested()
        /**
         * Milliseconds before the next re-send round; it doubles after each round (5000, 10000,
         * 20000...), and reset() keeps the grown value.
         */
        var delay = 5000

        init {
            // Construction starts the loop, so creating an instance in handleFailure is all that
            // is needed to begin re-sending.
            start()
        }

        /**
         * Called when data arrives while requests are still pending; it cancels the running loop
         * and starts a fresh one, so the next re-send waits a full delay from now.
         */
        fun reset() {
            logReceivedMessagesAs?.let { prefix ->
                log.info { "$prefix back off: restart" }
            }
            lifetime.terminate()
            lifetime = this@WebSocketTransport.lifetime.nested()
            start()
        }

        /**
         * Stops re-sending for good; onMessage then drops this instance.
         */
        fun terminate() {
            logReceivedMessagesAs?.let { prefix ->
                log.info { "$prefix back off: terminate" }
            }
            lifetime.terminate()
        }

        private fun start() {
            launch(lifetime, ui) {
                while (true) {
                    delay(delay.toLong())
                    // Pending requests are copied under the lock and posted outside it. Each keeps
                    // its id, so if two replies come for one request, the second finds no entry
                    // and is only logged.
                    lock { outgoingRpc.values.toList() }.forEach { post(it.packet) }
                    delay *= 2
                }
            }
        }
    }

    /**
     * Starts at 1 because id 0 marks pushes and one-way packets such as apiVersion.
     */
    private val nextId = atomicInt(1)

    private var backOffProcess: BackOffProcess? = null

    /**
     * Insertion order is kept, so re-sends after a reconnect or back-off go out in the order the
     * calls were made.
     */
    private val outgoingRpc = linkedMapOf<Int, RpcRequest<Any?>>()

    override val connectionStatus: Property<ConnectionStatus> get() = connection.status
    private val pushHandlers = mutableMapOf<String, PushHandler<*>>()
    /**
     * Paths whose push handler ended or failed; later pushes for them are logged instead of
     * throwing as unknown.
     */
    private val deadHandlers = mutableSetOf<String>()
    /**
     * Callbacks run once on the next Connected status and then cleared.
     */
    private val pushEndedHandlers = mutableSetOf<() -> Unit>()
    private val apiVersions = mutableMapOf<String, String>()
    private val generation = atomicInt(0)

    override val connectionGeneration: Int get() = generation.value

    init {
        connection.status.forEach(lifetime) {
            // Every change of the status ends the connection the fluxes so far were opened on (a drop, or a new
            // connection), so the termination of such a flux is not sent later on another connection. On Connected
            // it is bumped before re-sending, so it already counts this connection while onConnectionCreated runs.
            generation.incrementAndGet()
            // On AuthFailed every pending call is failed at once instead of waiting for its
            // timeout.
            if (it is ConnectionStatus.AuthFailed)
                onConnectionAuthFail(it.message ?: "Authentication failed")
            if (it is ConnectionStatus.Connected) {
                onConnectionCreated()
            }
        }
        connection.received.invokeOnClose {
        }
        // Packets are handled one at a time on ui. Any error other than interruption or
        // cancellation is logged, so one bad packet does not end the loop.
        connection.received.launchForEach(lifetime, ui) {
            try {
                logReceivedMessagesAs?.let { prefix ->
                    log.info { "$prefix received ${debugPrint(it)}" }
                }
                onMessage(it)
            }
            catch (e: Throwable) {
                // Rethrown so the loop can still be cancelled with its lifetime.
                if (e is InterruptedException || e is CancellationException) throw e
                if (isShutdownInProgress())
                    log.warn(e) { "Got error while handling incoming message" }
                else
                    log.error(e) { "Got error while handling incoming message" }
            }
        }
    }


    /**
     * When set, received packets and back-off restarts and stops are logged with this prefix.
     */
    var logReceivedMessagesAs: String? = null

    /**
     * put returns null only for a service not seen before, so only a new service is posted at
     * once. A changed version for a known service is stored and is sent on the next Connected.
     */
    override fun apiVersion(service: String, version: String) {
        val newApi = lock {
            apiVersions.put(service, version) == null
        }
        if (newApi) {
            sendApiVersions(mapOf(service to version))
        }
    }

    /**
     * A new registration replaces any handler for the same path. When the given lifetime ends, the
     * path moves to deadHandlers so that late pushes are tolerated.
     */
    override fun <T> handlePushes(path: String, lifetime: Lifetime, parser: suspend (ResponsePacket) -> T, handler: suspend (Result<T>) -> Unit) {
        lock {
            pushHandlers[path] = PushHandler(parser, handler)
        }
        lifetime.add {
            lock {
                pushHandlers.remove(path)
                deadHandlers.add(path)
            }
        }
    }

    /**
     * Does nothing for an already terminated lifetime; otherwise the handler waits for the next
     * Connected and is removed if its lifetime ends first.
     */
    override fun handlePushesEnded(path: String, lifetime: Lifetime, handler: () -> Unit) {
        if (lifetime.isTerminated)
            return
        val subLifetime = LifetimeContext(lifetime)
        lock {
            pushEndedHandlers.add(handler)
        }
        subLifetime.afterTermination {
            lock {
                pushEndedHandlers.remove(handler)
            }
        }
    }

    /**
     * Suspends until a reply, a server failure, the timeout or an auth failure resumes the
     * continuation. The finally block removes the entry however the call ends, including when the
     * caller is cancelled.
     */
    override suspend fun <T> rpc(path: String, payload: JsonElement, meta: PacketMeta?, timeout: Int?, parser: suspend (ResponsePacket) -> T): RpcResponse<T> {
        // Taken before suspending so that the finally block knows which entry to remove.
        val id = nextId.getAndIncrement()
        @Suppress("UNCHECKED_CAST")
        try {
            return suspendCancellableCoroutine { callback ->
                if (connection.status.value is ConnectionStatus.AuthFailed) {
                    // Fails at once, without posting or registering, when the connection has
                    // already failed authentication.
                    callback.resumeWithException(RpcException(FailureInfo("Authentication failed"), path))
                    return@suspendCancellableCoroutine
                }

                // A null timeout means 60000 ms.
                val realTimeout = timeout ?: 60000
                val dateRpcStarted = timeService.now()

                // The timer removes the entry itself and fails the caller only if the entry was
                // still there, so a reply that removed it first wins.
                val timer = timeService.launchAfterDelay(lifetime, ui, realTimeout) {
                    val failed = lock {
                        outgoingRpc.remove(id)
                    }
                    if (failed != null && !lifetime.isTerminated) {
                        callback.resumeWithException(RpcTimeoutException("Request to ${failed.packet.path} has timed out after ${realTimeout}ms"))
                    }
                }

                val sessionId: String? = metrics?.session?.currentSessionId()
                val packet = RequestPacket(id, path, payload, meta, sessionId, actionCookies?.currentUid())
                val request = RpcRequest(
                    packet,
                    callback,
                    timer,
                    realTimeout,
                    dateRpcStarted.plus(realTimeout),
                    parser
                )
                // Registered before posting, so a fast reply finds the entry, and
                // onConnectionCreated or the back-off loop can post it again until it is answered.
                lock {
                    outgoingRpc[id] = request as RpcRequest<Any?>
                }
                post(packet)
            }
        }
        finally {
            lock {
                outgoingRpc.remove(id)
            }
        }
    }

    /**
     * Extension deserializers are loaded first so that the parsers used later can read those
     * types. A failure returns early and never touches back-off. After data, back-off stops if
     * nothing is pending and restarts otherwise.
     */
    private suspend fun onMessage(packet: ResponsePacket) {
        packet.meta?.extensionClasses?.forEach { extensionClass ->
            registry.loadDeserializer(extensionClass)
        }
        packet.failure?.let { failure ->
            handleFailure(packet, failure)
            return
        }

        handleData(packet)

        lock {
            backOffProcess?.let {
                if (outgoingRpc.isEmpty()) {
                    it.terminate()
                    backOffProcess = null
                }
                else {
                    it.reset()
                }
            }
        }
    }

    private suspend fun handleFailure(packet: ResponsePacket, failure: FailureInfo) {
        // The caller is not resumed. The request stays in outgoingRpc for back-off to re-post, and
        // only one BackOffProcess exists at a time.
        if (failure.transportError != null) {
            log.debug { "Push ${packet.path} failed and will be resent with backoff: ${failure.message()}" }
            lock {
                if (backOffProcess == null)
                    backOffProcess = BackOffProcess()
            }
            return
        }

        // handle push error
        if (packet.id == 0) {
            if (failure.authenticationError != null)
                // Thrown to the receive loop, which logs it.
                throw IllegalStateException("Should be handled earlier and synchronously when message is just received")
            log.error { "Push ${packet.path} failed: ${failure.message()}" }
            lock {
                // A failed push path becomes dead, so further pushes to it are only logged.
                pushHandlers.remove(packet.path)
                deadHandlers.add(packet.path)
            }
            return
        }

        // handle rpc failure
        val rpc = lock {
            // Removal under the lock decides who resumes the caller: only one of the timer, a
            // reply, a failure or an auth failure gets the entry.
            outgoingRpc.remove(packet.id)
        }
        if (rpc == null) {
            log.warn { "no handler with id = ${packet.id} for ${packet.path} found" }
            return
        }

        rpc.timer?.cancel()

        // Three known server messages map to specific exceptions; any other value, including null,
        // falls through to a plain RpcException.
        when (failure.requestError) {
            "Request execution timed out" -> {
                rpc.callback.resumeWithException(RpcTimeoutException("Request to ${rpc.packet.path} has timed out from server side"))
                return
            }
            "Request execution cancelled on server" -> {
                rpc.callback.resumeWithException(RpcServerCancellationException("Request to ${rpc.packet.path} was cancelled on server side"))
                return
            }
            "Too many requests" -> {
                rpc.callback.resumeWithException(RpcServerRateLimitedException("Request to ${rpc.packet.path} was rate limited on server side"))
                return
            }
        }

        rpc.callback.resumeWithException(RpcException(failure, rpc.packet.path))
    }

    private suspend fun handleData(packet: ResponsePacket) {
        // A nonzero id with an empty path is an RPC reply.
        if (packet.id != 0 && packet.path == "") {
            val rpc = lock {
                outgoingRpc.remove(packet.id)
            }
            if (rpc != null) {
                rpc.timer?.cancel()
                try {
                    // The parser runs on the receive loop. Its exceptions reach the caller as
                    // RpcDeserializerException and do not reach the loop.
                    val result = rpc.parser(packet)
                    rpc.callback.resume(RpcResponse(result, packet.stats, packet.updates, packet.payload))
                }
                catch (e: Throwable) {
                    rpc.callback.resumeWithException(RpcDeserializerException(e, "rpc: ${rpc.packet.path}"))
                }
            }
            else {
                log.warn { "no handler with id = ${packet.id} found" }
            }
            return
        }

        // Id 0 with a non-empty path is a push. A packet that fits neither shape is ignored.
        if (packet.id == 0 && packet.path != "") {
            // handle push event
            val handler = lock {
                pushHandlers[packet.path]
            }
            if (handler != null) {
                val result = try {
                    // Parsing happens here, and the handler is launched separately so that a slow
                    // handler does not hold up the receive loop; a parse error reaches the handler
                    // as Result.Failure.
                    Result.Success(handler.parser(packet))
                }
                catch (e: Throwable) {
                    Result.Failure(RpcDeserializerException(e, packet.path))
                }
                launch(lifetime, ui) {
                    @Suppress("UNCHECKED_CAST")
                    (handler as PushHandler<Any?>).handler.invoke(result)
                }
            }
            else if (packet.path == "serverStateNotification") {
                // Only reached when no push handler is registered for this path.
                try {
                    val ctx = CallContextImpl(registry, null)
                    val message = packet.payload.parse_TransportServiceMessage(ctx)
                    if (message is TransportServiceMessage.TransportOutdated) {
                        log.warn { "Client is outdated, offending service ${message.service}" }
                    }
                    _serviceMessages.send(message)
                }
                catch (e: Throwable) {
                    if (e is InterruptedException || e is CancellationException) throw e
                    if (isShutdownInProgress())
                        log.warn(e)
                    else
                        log.error(e)
                }
            }
            else if (packet.path == "outdatedClientNotification") {
                try {
                    // The whole payload text is used as the service name.
                    val message = packet.payload.toString()

                    log.warn { "Client is outdated, offending service ${message}" }
                    _serviceMessages.send(TransportServiceMessage.TransportOutdated(message))
                }
                catch (e: Throwable) {
                    if (e is InterruptedException || e is CancellationException) throw e
                    if (isShutdownInProgress())
                        log.warn(e)
                    else
                        log.error(e)
                }
            }
            else {
                val dead = lock {
                    deadHandlers.contains(packet.path)
                }
                if (dead) {
                    log.warn { "Payload ${packet.path}for dead handler" }
                }
                else {
                    // Caught and logged by the receive loop.
                    throw IllegalStateException("Payload ${packet.path} for unknown handler")
                }
            }
            return
        }
    }

    /**
     * Copies are taken under the lock and posted outside it. API versions go out before the
     * pending requests, which keep their ids and running timers.
     */
    private fun onConnectionCreated() {
        val (apiVersionsCopy, outgoingRpcCopy) = lock {
            hashMapOf<String, String>().also { it.putAll(apiVersions) } to outgoingRpc.values.toList()
        }

        sendApiVersions(apiVersionsCopy)
        outgoingRpcCopy.forEach { post(it.packet) }

        // The handlers are cleared before they run, so each runs once and must be registered again
        // to hear about a later connection.
        lock { pushEndedHandlers.getAndClear() }.forEach { it() }
    }

    private fun onConnectionAuthFail(message: String) {
        // The map is cleared in one step, then each timer is cancelled and each caller fails with
        // the status message.
        lock { outgoingRpc.getAndClear() }.forEach {
            it.value.timer?.cancel()
            it.value.callback.resumeWithException(RpcException(FailureInfo(message), it.value.packet.path))
        }
    }

    /**
     * Builds a flat JSON object mapping service to version and posts it as a one-way packet with
     * id 0. An empty map sends an empty object.
     */
    private fun sendApiVersions(apiVersions: Map<String, String>) {
        val factory = JsonNodeFactory(false)
        val rootNode = with(factory) { objectNode() }
        with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
            apiVersions.forEach { (name, version) ->
                put(name, version)
            }
        }

        post(
            RequestPacket(
            id = 0,
            path = "apiVersion",
            payload = JsonObjectWrapper(rootNode)
        )
        )
    }

    /**
     * Serializes the packet with the registry and hands the JSON to the connection without waiting
     * for any answer.
     */
    private fun post(packet: RequestPacket) {
        val factory = JsonNodeFactory(false)
        val rootNode = with(factory) { objectNode() }

        with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
            packet.jsonify_RequestPacket(this, registry)
        }

        val packetJson = JsonObjectWrapper(rootNode)

        connection.postJson(packetJson)
    }

    /**
     * Runs inner while holding the monitor sync and returns its result.
     */
    private inline fun <T> lock(inner: () -> T): T = Sync.exec(sync, inner)

    /**
     * Used only for logging when logReceivedMessagesAs is set.
     */
    private fun debugPrint(packet: ResponsePacket) : String {
        return "Packet(" +
            "id=${packet.id}, " +
            "path='${packet.path}', " +
            "payload=${packet.payload.text()}, " +
            "failure=${packet.failure}, " +
            "stats=${packet.stats}, " +
            "meta=${packet.meta}, " +
            "updates=${packet.updates?.contentToString()}" +
        ")"
    }
}
