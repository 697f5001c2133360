/*
 * Sets up each station connection's pipeline; subclasses supply only the REST handler.
 */
package com.intellij.station.comms.common.netty.client

import com.intellij.station.comms.common.netty.rest.RestClientHandler
import io.netty.channel.Channel
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpServerCodec

/** Builds the netty pipeline of a station connection: HTTP codec, aggregator, then the REST handler. */
abstract class NettyConnectorProvider {
  abstract fun getRestHandler(): RestClientHandler

  fun initChannel(channel: Channel) {
    // Order matters: the codec decodes requests, then the aggregator joins them into one
    // FullHttpRequest of at most 1 shl 20 bytes for the handler.
    channel.pipeline().addLast(HttpServerCodec(), HttpObjectAggregator(1 shl 20), getRestHandler())
  }
}
