/*
 * Starts a server on a free port and a KCircletClient pointed at it, both tied to one lifetime.
 * close terminates the lifetime first, which ends the client's work, and then stops the server.
 * onUi runs a test body on the ui dispatcher under a 60-second limit, so a hung wait fails the
 * test instead of blocking it.
 */
package circlet.platform.client

import circlet.platform.metrics.Telemetry
import example.JdkWebSocketFactory
import example.StaticTokenSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.persistence.InMemoryPersistence
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.awaitValue
import runtime.ui
import teamserver.TeamServer

/**
 * A team server stand-in on a free port, and a client of it signed in with [clientToken].
 */
class ServerAndClient(
    token: String = "secret-token",
    clientToken: String = token,
    telemetry: Telemetry? = null,
    val persistence: Persistence = InMemoryPersistence(),
    persistenceConfiguration: PersistenceConfiguration = PersistenceConfiguration.Disabled,
    val server: TeamServer = TeamServer(0, token).start()
) : AutoCloseable {
    val lifetime = LifetimeSource()
    val client: KCircletClient = KCircletClient(
        lifetime, StaticTokenSource(clientToken), server.url, persistence, persistenceConfiguration,
        socketFactory = JdkWebSocketFactory, telemetry = telemetry
    )

    /**
     * Waits up to 15 s for either Connected or AuthFailed, so a wrong token returns its status
     * instead of timing out.
     */
    suspend fun connected(): ConnectionStatus =
        client.connectionStatus.awaitValue(timeoutMillis = 15_000) { it is ConnectionStatus.Connected || it is ConnectionStatus.AuthFailed }

    override fun close() {
        lifetime.terminate()
        server.stop()
    }
}

/**
 * Runs [body] on the client's UI thread, as the client's own code runs.
 */
fun onUi(body: suspend CoroutineScope.() -> Unit) = runBlocking(ui) { withTimeout(60_000) { body() } }
