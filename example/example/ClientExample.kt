/*
 * Connects to a server with a fixed token and prints who is signed in and the answer to one arena
 * request. JdkWebSocketFactory, StaticTokenSource and createClient assemble a client that keeps
 * nothing on disk; the other examples build their clients with createClient. main does not use
 * createClient: it registers the API deserializers and arenas in the global registry, builds a
 * workspace manager and signs in through it. Only when the manager then holds a workspace does it
 * print the status and user and call connectArenas, formatting each answer with describe. The
 * lifetime is always terminated, and the process exits explicitly.
 */
package example

import circlet.client.api.englishFullName
import circlet.client.api.impl.ApiClassesDeserializer
import circlet.client.api.impl.registerArenas
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.TokenSource
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.LoadArenaRequest
import circlet.platform.api.services.impl.refService
import circlet.platform.client.KCircletClient
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import circlet.workspaces.WorkspaceManagerImpl
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.RpcException
import runtime.net.JDK11Http
import runtime.net.JDK11WebSocket
import runtime.net.WebSocket
import runtime.net.WebSocketFactory
import runtime.net.WebSocketListener
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration
import runtime.ui

/**
 * Opens WebSockets with the JDK's client.
 */
object JdkWebSocketFactory : WebSocketFactory {
    /**
     * Every socket gets the same ten-second Duration, and the caller's headers pass through
     * unchanged.
     */
    override fun createWebSocket(url: String, listener: WebSocketListener, headers: List<Pair<String, String>>): WebSocket =
        JDK11WebSocket.create(url, listener, Duration.ofSeconds(10), headers)
}

/**
 * A fixed token, as a user's personal token is.
 */
class StaticTokenSource(accessToken: String) : TokenSource {
    /**
     * The token is built once, and both token() and lastToken() hand back this same instance, so
     * the source never yields a different token.
     */
    private val token = TokenInfo(accessToken, null, null, "")
    override suspend fun token(): TokenInfo = token
    override fun lastToken(): TokenInfo = token
}

/**
 * Storage is in-memory and persistence is Disabled, so nothing the client loads outlives the
 * process.
 */
fun createClient(lifetime: LifetimeSource, server: String, token: String): KCircletClient =
    KCircletClient(
        lifetime,
        StaticTokenSource(token),
        server,
        InMemoryPersistence(),
        PersistenceConfiguration.Disabled,
        socketFactory = JdkWebSocketFactory
    )

/**
 * Signs in through the workspace manager to the server and token given on the command line (the
 * example stands in for the host: it hands in the host object, the persistence and no settings),
 * prints the connection status, the signed-in user and the answer of one call (connecting an
 * arena), and exits.
 *
 * Usage: ClientExample <server url> <token> [arena id]
 */
fun main(args: Array<String>) {
    // The first two arguments are required: a missing one throws IllegalStateException with the
    // usage text before any lifetime exists.
    val server = args.getOrNull(0) ?: error("usage: ClientExample <server url> <token> [arena id]")
    val token = args.getOrNull(1) ?: error("usage: ClientExample <server url> <token> [arena id]")
    // The arena id defaults to "example".
    val arenaId = args.getOrNull(2) ?: "example"
    val lifetime = LifetimeSource()
    try {
        // Everything below runs as one blocking coroutine on the ui dispatcher.
        runBlocking(ui) {
            // The deserializers and arenas go into the global registry before the manager exists,
            // so the answers it receives can be decoded.
            ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
            registerArenas(ExtendableSerializationRegistry.global.arenasRegistry)
            val manager = WorkspaceManagerImpl(
                lifetime, null, object : WorkspaceManagerHost {}, InMemoryPersistence(), InMemoryPersistence(),
                PersistenceConfiguration.Disabled, WorkspaceConfiguration(server, http = JDK11Http)
            )
            try {
                // Sign-in is limited to 15,000 ms. A timeout is not an RpcException, so it escapes
                // runBlocking, and only the finally block below still runs.
                withTimeout(15_000) { manager.signInWithToken(TokenInfo(token, null, null, "")) }
            } catch (e: RpcException) {
                // An RPC failure is reported as AuthFailed and execution falls through to the
                // workspace check.
                println("Connection status: AuthFailed")
            }
            // Without a workspace the block ends here and nothing more is printed.
            val ws = manager.workspace.value ?: return@runBlocking
            // Prints the simple class name of the current status value, such as Connected.
            println("Connection status: ${ws.client.connectionStatus.value::class.simpleName}")
            println("Signed in as ${ws.me.value.username} (${ws.me.value.englishFullName()})")
            // Sends one request for the chosen arena id and prints every response in the returned
            // list.
            val response = ws.client.api.refService().connectArenas(listOf(LoadArenaRequest(arenaId, "", true)))
            response.forEach { println("connectArenas($arenaId): ${describe(it)}") }
        }
    } finally {
        // Runs on normal completion, on an early return and on an exception alike.
        lifetime.terminate()
    }
    // Reached only when no exception escaped, and it ends the JVM even if other threads are still
    // running.
    System.exit(0)
}

/**
 * An exhaustive when over the three ArenaResponse cases; for an Update it prints the record count
 * rather than the records themselves.
 */
fun describe(response: ArenaResponse): String = when (response) {
    is ArenaResponse.Update -> "Update(arenaId=${response.arenaId}, etag=${response.etag}, records=${response.records.size}, full=${response.full})"
    is ArenaResponse.TooManyUpdates -> "TooManyUpdates(arenaId=${response.arenaId}, actualEtag=${response.actualEtag})"
    is ArenaResponse.Failed -> "Failed(arenaId=${response.arenaId}, reason=${response.reason})"
}
