// Stand-in for the team server (the server the client library talks to): a small WebSocket server on
// localhost speaking the client's packet protocol, with its records kept in memory.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.channel.ChannelFutureListener
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpServerCodec
import io.netty.handler.codec.http.QueryStringDecoder
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolConfig
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One call a client made: `path` is "Service/method"; [fluxId] is set when the call opens a flux
 * (its pushes go to "flux/" + fluxId).
 */
class ServerCall(val connection: Connection, val id: Int, val service: String, val method: String, val payload: JsonNode, val fluxId: String?)

/**
 * Answers a call with the payload of the answer; throwing [CallFailure] answers with an error.
 */
typealias ServiceHandler = (ServerCall) -> JsonNode

class CallFailure(message: String) : RuntimeException(message)

/**
 * Answers a plain HTTP request (not the WebSocket): status and JSON body (none: empty).
 */
class HttpAnswer(val status: Int, val body: String? = null)

typealias HttpHandler = (FullHttpRequest) -> HttpAnswer

/**
 * A signed-in client: its socket, the arenas it follows and the fluxes it listens to.
 */
class Connection(val server: TeamServer, private val channel: Channel, val session: String?) {
    val arenas: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val fluxes: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val apiVersions: MutableMap<String, String> = ConcurrentHashMap()

    val isOpen: Boolean get() = channel.isActive

    fun send(packet: ObjectNode) {
        if (channel.isActive) channel.writeAndFlush(TextWebSocketFrame(server.mapper.writeValueAsString(packet)))
    }

    /**
     * Pushes [payload] to "flux/" + [fluxId], if this connection listens to it.
     */
    fun push(fluxId: String, payload: JsonNode): Boolean {
        if (fluxId !in fluxes) return false
        send(server.packet(0, "flux/$fluxId").set<ObjectNode>("payload", payload) as ObjectNode)
        return true
    }

    fun close() {
        channel.close()
    }
}

/**
 * The server on [port] (0: any free port); clients sign in with [token].
 * [store] holds the arenas; [services] maps "Service/method" to its handler; other parts add theirs.
 */
class TeamServer(private val requestedPort: Int, private val token: String) {
    val mapper = ObjectMapper()
    val json: JsonNodeFactory = JsonNodeFactory.instance
    val store = RecordStore()
    val services: MutableMap<String, ServiceHandler> = ConcurrentHashMap()
    /** Plain HTTP handlers by path prefix; other parts add theirs. */
    val http: MutableMap<String, HttpHandler> = ConcurrentHashMap()
    val connections: MutableSet<Connection> = ConcurrentHashMap.newKeySet()

    private val boss = NioEventLoopGroup(1)
    private val workers = NioEventLoopGroup(2)
    private val calls: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "team-server-call").also { it.isDaemon = true } }
    private var serverChannel: Channel? = null

    val port: Int get() = (serverChannel?.localAddress() as? java.net.InetSocketAddress)?.port ?: requestedPort

    val url: String get() = "http://localhost:$port"

    init {
        RefServiceStub(this).register()
        FluxServiceStub(this).register()
        store.onChange { arenaId ->
            val ids = json.arrayNode().add(arenaId)
            connections.filter { arenaId in it.arenas }.forEach { it.push(ARENA_UPDATE_FLUX, ids) }
        }
    }

    fun start(): TeamServer {
        serverChannel = ServerBootstrap()
            .group(boss, workers)
            .channel(NioServerSocketChannel::class.java)
            .childHandler(object : ChannelInitializer<SocketChannel>() {
                override fun initChannel(ch: SocketChannel) {
                    ch.pipeline()
                        .addLast(HttpServerCodec())
                        .addLast(HttpObjectAggregator(1 shl 20))
                        .addLast(HandshakeHandler())
                        .addLast(WebSocketServerProtocolHandler(WebSocketServerProtocolConfig.newBuilder().websocketPath("/ws").checkStartsWith(true).maxFramePayloadLength(1 shl 24).build()))
                        .addLast(FrameHandler())
                }
            })
            .bind("localhost", requestedPort).sync().channel()
        return this
    }

    fun stop() {
        connections.forEach { it.close() }
        serverChannel?.close()?.sync()
        boss.shutdownGracefully()
        workers.shutdownGracefully()
        calls.shutdownNow()
    }

    /**
     * Closes every client socket, as a server restart would; clients connect again.
     */
    fun dropConnections() {
        connections.toList().forEach { it.close() }
    }

    /**
     * Pushes [payload] to every connection that listens to [fluxId]; returns how many got it.
     */
    fun push(fluxId: String, payload: JsonNode): Int = connections.count { it.push(fluxId, payload) }

    fun packet(id: Int, path: String): ObjectNode = json.objectNode().put("id", id).put("path", path)

    private fun failure(id: Int, path: String, kind: String, message: String): ObjectNode =
        packet(id, path).also {
            it.set<ObjectNode>("payload", json.objectNode())
            it.set<ObjectNode>("failure", json.objectNode().put(kind, message))
        }

    /**
     * Reads the token from the handshake's query and keeps it on the channel.
     */
    private inner class HandshakeHandler : SimpleChannelInboundHandler<FullHttpRequest>(false) {
        override fun channelRead0(ctx: ChannelHandlerContext, msg: FullHttpRequest) {
            val path = QueryStringDecoder(msg.uri()).path()
            val handler = http.entries.firstOrNull { path.startsWith(it.key) }?.value
            if (handler != null) {
                val answer = try { handler(msg) } catch (e: Exception) { HttpAnswer(500, mapper.writeValueAsString(mapOf("error" to "server_error", "error_description" to e.message))) } finally { msg.release() }
                val body = io.netty.buffer.Unpooled.copiedBuffer(answer.body ?: "", Charsets.UTF_8)
                val response = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(answer.status), body)
                response.headers().set("Content-Type", "application/json").setInt("Content-Length", body.readableBytes())
                ctx.writeAndFlush(response)
                return
            }
            val params = QueryStringDecoder(msg.uri()).parameters()
            if (params["token"]?.firstOrNull() != token) {
                // the handshake is refused with 401, which the client takes as a failed sign-in
                msg.release()
                ctx.writeAndFlush(DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.UNAUTHORIZED))
                    .addListener(ChannelFutureListener.CLOSE)
                return
            }
            ctx.channel().attr(CONNECTION).set(Connection(this@TeamServer, ctx.channel(), params["session"]?.firstOrNull()))
            ctx.fireChannelRead(msg)
        }
    }

    private inner class FrameHandler : SimpleChannelInboundHandler<TextWebSocketFrame>() {
        override fun userEventTriggered(ctx: ChannelHandlerContext, evt: Any) {
            if (evt is WebSocketServerProtocolHandler.HandshakeComplete) {
                val connection = ctx.channel().attr(CONNECTION).get()
                connection.fluxes.add(ARENA_UPDATE_FLUX)
                connections.add(connection)
                ctx.channel().closeFuture().addListener { connections.remove(connection) }
            }
            super.userEventTriggered(ctx, evt)
        }

        override fun channelRead0(ctx: ChannelHandlerContext, frame: TextWebSocketFrame) {
            val connection = ctx.channel().attr(CONNECTION).get()
            if (connection !in connections) return
            val request = mapper.readTree(frame.text())
            calls.execute { handle(connection, request) }
        }
    }

    private fun handle(connection: Connection, request: JsonNode) {
        val id = request["id"]?.asInt() ?: 0
        val path = request["path"]?.asText() ?: ""
        val payload = request["payload"] ?: json.objectNode()
        if (path == "apiVersion") {
            payload.fields().forEach { (service, version) -> connection.apiVersions[service] = version.asText() }
            return
        }
        val service = path.substringBeforeLast('/')
        val method = path.substringAfterLast('/')
        val fluxId = request["meta"]?.get("pushId")?.asText()
        val handler = services[path]
        if (handler == null) {
            connection.send(failure(id, "", "requestError", "Unknown method $path"))
            return
        }
        try {
            if (fluxId != null) connection.fluxes.add(fluxId)
            val (answer, changes) = store.recording { handler(ServerCall(connection, id, service, method, payload, fluxId)) }
            val packet = packet(id, "").set<ObjectNode>("payload", answer) as ObjectNode
            // the records the call changed in the arenas its client follows come with its answer, so the client reads them at once
            val changed = changes.filterTo(linkedSetOf()) { it.first in connection.arenas }
            if (changed.isNotEmpty()) packet.set<JsonNode>("updates", updates(changed))
            connection.send(packet)
        } catch (e: CallFailure) {
            connection.send(failure(id, "", "requestError", e.message ?: "Request failed"))
        } catch (e: Exception) {
            connection.send(failure(id, "", "requestError", "Internal error in $path: ${e.message}"))
        }
    }

    /**
     * One arena update for each arena of [changed] (arena id, record id): the records as they are now, at its etag.
     */
    private fun updates(changed: Set<Pair<String, String>>): JsonNode = json.arrayNode().also { updates ->
        changed.groupBy({ it.first }, { it.second }).forEach { (arenaId, ids) ->
            store.arena(arenaId) { arena ->
                val records = json.arrayNode().also { r -> ids.mapNotNull { arena.records[it] }.forEach { r.add(it.deepCopy()) } }
                updates.add(json.objectNode().put("arenaId", arenaId).put("etag", arena.etag).put("full", false).set<ObjectNode>("records", records))
            }
        }
    }

    companion object {
        /**
         * The flux every client listens to: the ids of the arenas that changed.
         */
        const val ARENA_UPDATE_FLUX = "arenaUpdate"

        private val CONNECTION = io.netty.util.AttributeKey.valueOf<Connection>("connection")
    }
}

/**
 * Starts the server with every API stand-in of this folder, each registered as its tests register it: `TeamServer <port> <token>`;
 * runs until killed. The chat services go first: the polls, stars and subscriptions stand-ins registered after them serve
 * the calls both know.
 */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: 8084
    val token = args.getOrNull(1) ?: error("usage: TeamServer <port> <token>")
    val server = startTeamServer(port, token)
    println("Team server stand-in listening on ${server.url} (WebSocket ${server.url.replace("http", "ws")}/ws)")
    Thread.currentThread().join()
}

/**
 * The server main starts on [port] (0: any free port), with every API stand-in registered.
 */
fun startTeamServer(port: Int, token: String): TeamServer {
    val server = TeamServer(port, token).start()
    // the signed-in user (Me/info) and their sessions, which the workspace manager asks for
    val profiles = ProfilesStub(server).register()
    OrganizationStub(server).register()
    // what the workspace asks when it starts: feature flags, API versions, organization settings, rights, presence, statuses
    WorkspaceStub(server, profiles).register().apply { grantApiFlags("cr", setOf(1, 6)); grantApiFlags("settings", setOf(2)) }
    ChatServicesStub(server, profiles).register()
    // the project the code-review example reviews (the example declares its repository itself)
    ProjectsStub(server, profiles).register().createProject(
        server.json.objectNode().put("name", "Example").put("private", false).also { it.putObject("key").put("key", "EXAMPLE") })
    PermissionsStub(server).register()
    ProfileSettingsStub(server, profiles).register()
    BillingStub(server).register()
    val m2 = M2Stub(server, profiles).register()
    ChatsStub(server).register()
    PollsStub(server, profiles).register()
    ReactionsStub(server, profiles).register()
    SavedMessagesStub(server, profiles).register()
    SearchStub(server, profiles).register()
    TelemetryStub(server).register()
    SubscriptionsStub(server).register()
    StarStub(server).register()
    TodoStub(server).register()
    CustomFieldsStub(server, profiles).register()
    TeamDirectoryStub(server).register()
    DocumentsStub(server, profiles).register()
    RepositoriesStub(server).register()
    CodeReviewStub(server, profiles.me["id"].asText(), m2).register()
    AutomationStub(server).register()
    ApplicationsStub(server).register()
    AuthStub(server, profiles).register()
    CalendarStub(server).register()
    ChannelStatusStub(server).register()
    GpgKeysStub(server, profiles).register()
    IdeStub(server).register()
    PublicHolidaysStub(server).register()
    TutorialStub(server).register()
    val devEnvironments = DevEnvironmentsStub(server).register()
    GatewayHttpStub(server, devEnvironments, RelayStub().start()).register()
    return server
}
