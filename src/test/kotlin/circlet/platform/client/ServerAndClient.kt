package circlet.platform.client

import example.createClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.awaitValue
import runtime.ui
import teamserver.TeamServer

/**
 * A team server stand-in on a free port, and a client of it signed in with [clientToken].
 */
class ServerAndClient(token: String = "secret-token", clientToken: String = token) : AutoCloseable {
    val server = TeamServer(0, token).start()
    val lifetime = LifetimeSource()
    val client: KCircletClient = createClient(lifetime, server.url, clientToken)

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
