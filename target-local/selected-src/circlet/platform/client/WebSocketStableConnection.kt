package circlet.platform.client

import circlet.platform.api.ClientBrowser
import circlet.platform.api.ClientDeviceType
import circlet.platform.api.ClientIDE
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientOS
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.ClientType
import circlet.platform.api.ResponsePacket
import circlet.platform.api.clientTimeZone
import circlet.platform.api.encode
import circlet.platform.api.oauth.AuthFailedException
import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.TokenSource
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.circlet.platform.client.EpochTracker

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import kotlinx.coroutines.suspendCancellableCoroutine

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.coroutines.extra.unlimitedChannel

import runtime.Base64
import runtime.SignInException
import runtime.SignInTimedOutException
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.getString
import runtime.json.isObject
import runtime.json.jsonTreeParser
import runtime.net.PreflightAuthWebSocketFactory
import runtime.net.Uri
import runtime.net.WebSocketFactory
import runtime.net.WebSocketJsonMessage
import runtime.net.WebSocketTextMessage
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.ui

class WebSocketStableConnection(
    lifetime: Lifetime,
    private val baseUrl: String,
    private val tokenSource: TokenSource,
    private val sessionId: String,
    private val socketFactory: WebSocketFactory,
    private val registry: ExtendableSerializationRegistry = ExtendableSerializationRegistry.global,
    private val headers: List<Pair<String, String>> = emptyList(),
    private val features: OpenSet<ClientSupportFlag> = OpenSet.None,
    private val clientType: ClientType = ClientType.Other,
    private val clientInfo: ClientInfo? = null,
    private val clientTimezone: String? = null,
    private val reconnectDelay: Int = 2000,
    private val epochTracker: EpochTracker? = null
) : StableConnection {

    override val received = unlimitedChannel<ResponsePacket>()
    override val status = mutableProperty<ConnectionStatus>(ConnectionStatus.Connecting(0))

    private val interrupted = mutableProperty(false)

    init {
        status.value = ConnectionStatus.Connecting(0)

        // The view's lifetime ends when the interrupted flag changes, which cancels the reconnect
        // loop started under it. An interrupt therefore stops reconnecting until the interrupt
        // lifetime ends and the flag returns to false.
        interrupted.view(lifetime) { runConnectionLifetime, it ->
            if (it) {
                if (log.isInfoEnabled) log.info("Connection was interrupted")
                status.value = ConnectionStatus.Connecting(0)
            } else if (status.value !is ConnectionStatus.AuthFailed) {
                runConnectionLifetime.launch(ui) {
                    runReconnectLoop(runConnectionLifetime)
                }
            }
        }
    }

    private suspend fun runReconnectLoop(runConnectionLifetime: Lifetime) {
        while (!runConnectionLifetime.isTerminated) {
            // Each attempt gets its own nested lifetime, terminated in the finally block, so the
            // socket of a failed or finished attempt is released before the next one starts.
            val singleConnectionLifetime = runConnectionLifetime.nested()

            try {
                // AuthFailedException and SignInException are rethrown and end the loop. A sign-in
                // timeout or any other failure yields null, so this pass skips connecting and
                // waits reconnectDelay before retrying.
                val token = try {
                    tokenSource.token()
                }
                catch (e: AuthFailedException) {
                    log.warn(e, "Auth failed while refreshing token.")
                    throw e
                }
                catch (e: SignInException) {
                    log.warn(e, "Sign-in failed while refreshing token.")
                    throw e
                }
                catch (e: SignInTimedOutException) {
                    log.warn(e, "Sign-in timed out while refreshing token.")
                    null
                }
                catch (e: Throwable) {
                    log.warn(e, "Failed to refresh token")
                    null
                }

                if (token != null) {
                    try {
                        reconnectCycle(singleConnectionLifetime, token)
                    }
                    catch (ae: AuthFailedException) {
                        // An auth failure with a still-valid token is not recoverable by
                        // refreshing, so it leaves the loop; with an expired token the loop
                        // retries after the delay and fetches a new one.
                        if (!token.expired()) throw ae
                        if (log.isDebugEnabled) log.debug(ae, "WebSocket connection auth expired, will attempt to refresh token.")
                    }
                }

                log.debug("Reconnect loop suspended")
                // reconnectDelay is in milliseconds, 2000 by default, so a failing server is
                // retried at most about once every two seconds.
                delay(reconnectDelay)
            }
            finally {
                singleConnectionLifetime.terminate()
            }
        }
    }

    private suspend fun reconnectCycle(lifetime: Lifetime, token: TokenInfo) {
        log.debug("Start with a token")

        val holder = createConnection(lifetime, token)

        // Suspends until the observer resumes or cancels the continuation from the holder's state
        // changes. The return from reconnectCycle marks the end of this connection, after which
        // the loop waits and reconnects.
        return suspendCancellableCoroutine { cnt ->
            holder.state.forEach(lifetime, reconnectCycleObserver(this, cnt))
        }
    }

    override fun interrupt(interruptLifetime: Lifetime) {
        // Interrupts do not nest; a second interrupt while one is active throws
        // IllegalStateException.
        check(!interrupted.value) { "can't interrupt connection twice" }
        interrupted.value = true
        // The interrupt lasts exactly as long as interruptLifetime, and its end sets the flag back
        // so reconnecting resumes.
        interruptLifetime.add {
            interrupted.value = false
        }
    }

    /**
     * Messages are sent only while Connected and are dropped otherwise, with no queueing or retry;
     * callers see no error.
     */
    override fun postJson(json: JsonElement) {
        when (val status = status.value) {
            is ConnectionStatus.Connected -> {
                status.connection.send(WebSocketJsonMessage(json))
            }
            else -> {
                // The path is logged only for object messages, so a dropped non-object message is
                // logged with an empty path.
                log.debug { "No active WebSocket connection, dropping a message ${if (json.isObject()) json.asObject().getString("path") else ""}" }
            }
        }
    }

    private suspend fun createConnection(singleConnectionLifetime: Lifetime, tokenInfo: TokenInfo): ConnectionHolder {
        // Reuse a preflight socket and pass the credentials in a handshake message.
        if (socketFactory is PreflightAuthWebSocketFactory && socketFactory.isPreflightAvailable) {
            val preflightConnection = ConnectionHolder(
                lifetime = singleConnectionLifetime,
                registry = registry,
                received = received,
                socketFactory = socketFactory,
                url = baseUrl,
                headers = headers,
                epochTracker = epochTracker
            )

            // If the preflight socket is not Open, this falls through to a fresh connection with
            // the token in the URL. The preflight holder is left to singleConnectionLifetime.
            val state = preflightConnection.await()
            if (state is ConnectionHolderState.Open) {
                val connectionHandshakeString = connectionHandshake(tokenInfo.accessToken, features, clientType, clientInfo, clientTimezone)
                // On the preflight path the token never appears in the URL; it is sent as the
                // first text message over the already open socket.
                state.socket.send(WebSocketTextMessage(connectionHandshakeString))
                return preflightConnection
            }
            else {
                log.debug { "No active preflight WebSocket connection" }
            }
        }

        // Otherwise pass the credentials as URL parameters.
        return ConnectionHolder(
            lifetime = singleConnectionLifetime,
            registry = registry,
            received = received,
            socketFactory = socketFactory,
            headers = headers,
            epochTracker = epochTracker,
            url = connectionUrl(tokenInfo.accessToken, features, clientType, clientInfo, clientTimezone),
            )
    }

    private fun connectionUrl(accessToken: String, features: OpenSet<ClientSupportFlag>, clientType: ClientType, clientInfo: ClientInfo?, clientTimezone: String?): String =
        Uri.buildUrl(baseUrl, connectionParams(accessToken, features, clientType, clientInfo, clientTimezone))

    /**
     * Builds a message of the form {"id":0,"path":"wsInitPath","payload":{...params}}, where the
     * payload holds the same keys that connectionUrl puts in the query string.
     */
    private fun connectionHandshake(accessToken: String, features: OpenSet<ClientSupportFlag>, clientType: ClientType, clientInfo: ClientInfo?, clientTimezone: String?): String {
        val mapper = jsonTreeParser
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val rootContext = JsonBuilderContext(rootNode, factory, mapper)
        rootContext.put("id", 0)
        rootContext.put("path", "wsInitPath")

        val objNode = rootContext.__factory.objectNode()
        val payloadContext = JsonBuilderContext(objNode, rootContext.__factory, rootContext.__mapper)
        connectionParams(accessToken, features, clientType, clientInfo, clientTimezone).forEach { (key, value) ->
            payloadContext.put(key, value)
        }
        rootContext.__node.set<JsonNode>("payload", objNode)

        return mapper.writeValueAsString(rootNode)
    }

    /**
     * Holds token, session, features (Base64 of the encoded flag set), timezone and client. A
     * client_* key appears only when its ClientInfo field is non-null.
     */
    private fun connectionParams(accessToken: String, features: OpenSet<ClientSupportFlag>, clientType: ClientType, clientInfo: ClientInfo?, clientTimezone: String?): Map<String, String> {
        val map = mutableMapOf<String, String>()
        map["token"] = accessToken
        map["session"] = sessionId
        map["features"] = Base64.encodeBytes(encode(features))
        // An explicit timezone wins; otherwise the id of the platform's clientTimeZone is sent.
        map["timezone"] = clientTimezone ?: clientTimeZone.id
        map["client"] = clientType.toString()
        clientInfo?.let { info ->
            info.os?.let { map["client_os"] = it.toString() }
            info.osVersion?.let { map["client_os_ver"] = it }
            info.browser?.let { map["client_browser"] = it.toString() }
            info.browserVersion?.let { map["client_browser_ver"] = it }
            info.ide?.let { map["client_ide"] = it.toString() }
            info.ideVersion?.let { map["client_ide_ver"] = it }
            info.device?.let { map["client_device"] = it }
            info.deviceType?.let { map["client_device_type"] = it.toString() }
            info.version?.let { map["client_ver"] = it }
        }
        return map
    }
}
