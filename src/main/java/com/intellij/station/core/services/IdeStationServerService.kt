/*
 * Runs a netty server on loopback, created by the first getInstance and kept in a singleton; each
 * accepted connection gets the pipeline from IdeConnectorProvider. stop clears the singleton
 * first, so a later getInstance starts a new server.
 */
package com.intellij.station.core.services

import com.intellij.station.core.connection.IdeConnectorProvider
import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelFutureListener
import io.netty.channel.ChannelInitializer
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioServerSocketChannel
import java.net.InetAddress
import java.net.InetSocketAddress

/** The IDE's station server: a netty server on loopback whose connections the station talks REST over. */
class IdeStationServerService private constructor() {
  /**
   * One event loop thread both accepts and serves connections.
   */
  private val group = NioEventLoopGroup(1)
  /**
   * Binding runs in the constructor and blocks; on failure syncUninterruptibly rethrows, so
   * getInstance throws and stores nothing.
   */
  private val channel: Channel = ServerBootstrap()
    .group(group)
    .channel(NioServerSocketChannel::class.java)
    .childHandler(object : ChannelInitializer<Channel>() {
      override fun initChannel(ch: Channel) = IdeConnectorProvider.initChannel(ch)
    })
    .bind(InetAddress.getLoopbackAddress(), System.getProperty(PORT_PROPERTY)?.toIntOrNull() ?: 0)
    .addListener(ChannelFutureListener { if (!it.isSuccess) group.shutdownGracefully() }) // no port, no server
    .syncUninterruptibly()
    .channel()

  /**
   * The port actually bound: without a numeric port property, port 0 lets the system choose.
   */
  val port: Int get() = (channel.localAddress() as InetSocketAddress).port

  fun stop() {
    instance = null
    channel.close().syncUninterruptibly()
    group.shutdownGracefully()
  }

  companion object {
    const val DISABLED_PROPERTY = "ide.station.disabled"
    const val PORT_PROPERTY = "ide.station.port"

    @Volatile
    private var instance: IdeStationServerService? = null

    @JvmStatic
    fun getDisabledReason(): String? =
      if (java.lang.Boolean.getBoolean(DISABLED_PROPERTY)) "Disabled by the $DISABLED_PROPERTY property" else null

    /**
     * Synchronized so concurrent first calls create one server; instance is volatile for the
     * unlocked getInstanceIfCreated.
     */
    @JvmStatic
    @Synchronized
    fun getInstance(): IdeStationServerService = instance ?: IdeStationServerService().also { instance = it }

    @JvmStatic
    fun getInstanceIfCreated(): IdeStationServerService? = instance
  }
}
