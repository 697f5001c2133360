/*
 * Starts a remote-development session through the gateway. A loopback server socket is opened
 * first, then the JetBrains Client of the dev environment's version is launched with a join link
 * aimed at that socket. A stable connection then bridges the client to the relay. Everything is
 * tied to one lifetime, whose end closes the client and the socket.
 */
package com.intellij.space.gateway

import com.intellij.openapi.diagnostic.logger
import com.intellij.remoteDev.downloader.CodeWithMeClientDownloader
import com.intellij.space.gateway.client.SpaceGatewayApi
import com.intellij.space.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.space.gateway.cwm.CwmClient
import com.intellij.space.gateway.cwm.SpaceGatewayServerSocketChannel
import com.jetbrains.rd.util.lifetime.Lifetime

internal object CwmRelayConnectionUtils {
  private val LOG = logger<CwmRelayConnectionUtils>()

  /**
   * Opens the gateway's local socket, starts the JetBrains Client of the dev environment's build on
   * it and bridges it to the relay for as long as [lifetime] lives. [onClientLaunched] runs once the
   * client runs; [onError] when it cannot be started (then this throws).
   */
  fun startCwmWithRelayConnection(
    lifetime: Lifetime,
    api: SpaceGatewayApi,
    workspaceId: String,
    connectionInfo: RdGatewayConnectionInfo,
    onClientLaunched: () -> Unit,
    onError: () -> Unit
  ): CwmRelayStableConnection {
    // Opened first because the join link needs its port.
    val serverSocket = SpaceGatewayServerSocketChannel(lifetime)
    val client = try {
      val clientData = CodeWithMeClientDownloader.extractedClientData(connectionInfo.version)
      CodeWithMeClientDownloader.runCwmGuestProcessFromDownload(lifetime, CwmClient.prepareCwmJoinLink(connectionInfo, serverSocket.port), clientData)
    }
    catch (e: Exception) {
      LOG.warn("JetBrains Client could not be started", e)
      onError()
      // Rethrown after the callback, so the caller still receives the exception.
      throw e
    }
    onClientLaunched()
    val connection = CwmRelayStableConnection(lifetime, api, workspaceId, client, connectionInfo.originalLink, serverSocket)
    lifetime.onTermination { connection.closeClient() }
    // Connects only after the termination hook is registered, so a lifetime that ends during
    // connect still closes the client.
    connection.connect()
    return connection
  }
}
