/*
 * Turns each aggregated request into one complete JSON response and closes the connection after
 * writing it, so a connection carries one request.
 */
package com.intellij.station.comms.common.netty.rest

import com.intellij.station.comms.common.netty.util.SimpleChannelInboundHandlerAdapter
import io.netty.buffer.Unpooled
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelHandlerContext
import io.netty.handler.codec.http.DefaultFullHttpResponse
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpHeaderNames
import io.netty.handler.codec.http.HttpResponseStatus
import io.netty.handler.codec.http.HttpVersion

/** Answers the REST requests that come over a station connection; [answer] gives the JSON body or null for 404. */
abstract class RestClientHandler : SimpleChannelInboundHandlerAdapter<FullHttpRequest>() {
  protected abstract fun answer(method: String, path: String): String?

  override fun messageReceived(context: ChannelHandlerContext, message: FullHttpRequest) {
    // The query is cut off before matching: "/api/ide?x=1" matches "/api/ide".
    val body = answer(message.method().name(), message.uri().substringBefore('?'))
    val status = if (body == null) HttpResponseStatus.NOT_FOUND else HttpResponseStatus.OK
    // A 404 gets an empty body; bodies are encoded as UTF-8.
    val response = DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status, Unpooled.copiedBuffer(body ?: "", Charsets.UTF_8))
    response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json")
    // Content-Length counts bytes, so it is read from the encoded buffer, not from the string
    // length.
    response.headers().setInt(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes())
    context.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE)
  }
}
