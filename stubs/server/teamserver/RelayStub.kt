// Stand-in for a dev environment's relay and the IDE backend behind it: a WebSocket server on localhost that lets in
// only handshakes carrying an Authorization header it was told to accept for the workspace in the path
// ("/relay/<workspace id>/<user id>"), and answers every binary message with the same bytes, as a backend echoing its guest.
package teamserver

import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpServerCodec
import io.netty.handler.codec.http.HttpVersion
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolConfig
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Netty runs each connection through its pipeline in order. The aggregator hands AuthHandler a
 * whole handshake request. AuthHandler counts and tracks the let-in channels and passes the
 * request on, unreleased, to the WebSocket handler. Refused channels get a 401 and are closed.
 * start must run before port or link, since both read the bound channel. stop closes the tracked
 * connections before the server channel.
 */
class RelayStub {
    private val boss = NioEventLoopGroup(1)
    private val workers = NioEventLoopGroup(2)
    private var serverChannel: Channel? = null
    /** workspace id -> the Authorization header value let in */
    private val accepted = ConcurrentHashMap<String, String>()
    private val channels: MutableSet<Channel> = ConcurrentHashMap.newKeySet()

    /** Handshakes let in / refused so far. */
    val connections = AtomicInteger()
    val refused = AtomicInteger()

    val port: Int get() = (serverChannel!!.localAddress() as InetSocketAddress).port

    fun link(workspaceId: String): String = "ws://localhost:$port/relay/$workspaceId"

    fun accept(workspaceId: String, authorization: String) {
        accepted[workspaceId] = authorization
    }

    fun start(): RelayStub {
        serverChannel = ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel::class.java)
            .childHandler(object : ChannelInitializer<SocketChannel>() {
                override fun initChannel(ch: SocketChannel) {
                    ch.pipeline().addLast(HttpServerCodec()).addLast(HttpObjectAggregator(1 shl 16)).addLast(AuthHandler())
                        .addLast(WebSocketServerProtocolHandler(WebSocketServerProtocolConfig.newBuilder().websocketPath("/relay").checkStartsWith(true).build()))
                        .addLast(EchoHandler())
                }
            })
            .bind("localhost", 0).sync().channel()
        return this
    }

    /** Closes every relay connection, as a relay restart would. */
    fun dropConnections() {
        channels.toList().forEach { it.close() }
    }

    fun stop() {
        dropConnections()
        serverChannel?.close()?.sync()
        boss.shutdownGracefully()
        workers.shutdownGracefully()
    }

    private inner class AuthHandler : SimpleChannelInboundHandler<FullHttpRequest>(false) {
        override fun channelRead0(ctx: ChannelHandlerContext, msg: FullHttpRequest) {
            val workspaceId = msg.uri().removePrefix("/relay/").substringBefore('/')
            val authorization = msg.headers().get("Authorization")
            if (authorization == null || accepted[workspaceId] != authorization) {
                refused.incrementAndGet()
                msg.release()
                ctx.writeAndFlush(DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.UNAUTHORIZED)).addListener(ChannelFutureListener.CLOSE)
                return
            }
            connections.incrementAndGet()
            channels.add(ctx.channel())
            ctx.channel().closeFuture().addListener { channels.remove(ctx.channel()) }
            ctx.fireChannelRead(msg)
        }
    }

    private class EchoHandler : SimpleChannelInboundHandler<BinaryWebSocketFrame>() {
        override fun channelRead0(ctx: ChannelHandlerContext, frame: BinaryWebSocketFrame) {
            ctx.writeAndFlush(BinaryWebSocketFrame(frame.content().retain()))
        }
    }
}
