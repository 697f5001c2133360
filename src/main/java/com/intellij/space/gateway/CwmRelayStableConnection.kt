/*
 * Keeps a thin client (CWM) linked to a workspace backend through a relay, across repeated
 * reconnects. connect() takes a fresh connection lifetime, waits for the workspace to give
 * connection info, accepts the CWM socket on the local server socket, opens the relay, then runs
 * two coroutines that copy packets in each direction. When either copy ends, or the relay connect
 * throws, the connection lifetime is terminated, and its handler calls reconnect(), which runs
 * connect() again while the outer lifetime is alive. The progress of both sides is published
 * through connectionState.
 */
package com.intellij.space.gateway

import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.util.launchIOBackground
import com.intellij.space.gateway.client.SpaceGatewayApi
import com.intellij.space.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.space.gateway.cwm.CwmClient
import com.intellij.space.gateway.cwm.CwmSocketConnection
import com.intellij.space.gateway.cwm.SpaceGatewayServerSocketChannel
import com.intellij.space.gateway.relay.SpaceGatewayRelayConnection
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import java.net.URI
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * This class implements connect to relay, forwarding data both ways etc. It stays the same between restarts.
 */
class CwmRelayStableConnection internal constructor(
  private val lifetime: Lifetime,
  private val api: SpaceGatewayApi,
  private val workspaceId: String,
  private val openedCwmClient: ThinClientHandle,
  initialOriginalLink: String,
  private val serverSocket: SpaceGatewayServerSocketChannel
) {

  /**
   * Each next() ends the previous connection lifetime and returns a child of the outer lifetime,
   * so only the newest connection's coroutines stay alive.
   */
  private val connectionLifetimes = SequentialLifetimes(lifetime)
  //using for track connectionInfo.originalLink updates
  private val currentOriginalLink = AtomicReference(initialOriginalLink)

  /**
   * Starts with both sides awaiting the dev environment, and is reset to that state at each
   * reconnect.
   */
  private val _connectionStatus: MutableStateFlow<ConnectionStatus> = MutableStateFlow(ConnectionStatus(CwmConnectionStatus.AWAIT_DEV_ENV, BackendConnectionStatus.AWAIT_DEV_ENV))
  val connectionState: StateFlow<ConnectionStatus> = _connectionStatus.asStateFlow()

  init {
    lifetime.onTermination {
      LOG.info("Cwm-Relay stable connection terminated.")
    }
  }

  fun connect() {
    val connectionLifetime = connectionLifetimes.next()

    // Registered before anything is launched, so any termination of this lifetime, from a finished
    // copy loop or a failed relay attempt, leads to reconnect().
    connectionLifetime.onTermination {
      LOG.info("Cwm-Relay connection terminated.")
      reconnect()
    }

    connectionLifetime.launchIOBackground {
      val newConnectionInfo = acquireRelayConnectionData()
      // A null result ends this coroutine without terminating connectionLifetime.
      val cwm = awaitCwmConnectionToPort(connectionLifetime, newConnectionInfo) ?: return@launchIOBackground
      val relay = try {
        connectToRelay(connectionLifetime, newConnectionInfo)
      }
      catch (e: Throwable) {
        // Terminating before rethrowing runs the termination handler, so a failed relay attempt
        // starts a new cycle.
        connectionLifetime.terminate()
        throw e
      }

      // Both copy loops share connectionLifetime, so whichever ends or throws first terminates it,
      // which also stops the other and triggers reconnect.
      connectionLifetime.launchIOBackground {
        try {
          cwm.transferDataToRelay(relay)
        }
        finally {
          connectionLifetime.terminate()
        }
      }
      connectionLifetime.launchIOBackground {
        try {
          relay.transferDataToCwm(cwm)
        }
        finally {
          connectionLifetime.terminate()
        }
      }
    }
  }

  /**
   * Closes the thin client only when it is present and not waiting for a restart; a client that
   * needs a restart is left open.
   */
  fun closeClient() {
    LOG.debug("closeClient")
    if (openedCwmClient.clientPresent) {
      if (!openedCwmClient.restartNeeded) {
        openedCwmClient.close()
      }
    }
  }

  /**
   * Resets the status before the alive check, so observers see the waiting state even when the
   * outer lifetime has ended and no new connect follows.
   */
  private fun reconnect() {
    _connectionStatus.value = ConnectionStatus(CwmConnectionStatus.AWAIT_DEV_ENV, BackendConnectionStatus.AWAIT_DEV_ENV)
    if (lifetime.isAlive) {
      LOG.info("Reconnecting...")
      connect()
    }
  }

  private suspend fun awaitCwmConnectionToPort(connectionLifetime: LifetimeDefinition, connectionInfo: RdGatewayConnectionInfo): CwmSocketConnection? {
    _connectionStatus.update { it.copy(cwmStatus = CwmConnectionStatus.CONNECTING) }
    // The join link is refreshed before waiting for the socket, so a CWM given a new link connects
    // to this server port.
    updateJoinLinkIfChanged(connectionInfo)
    val serverSocketChannel = serverSocket.serverSocket
    val cwm = CwmSocketConnection.awaitCwmConnection(connectionLifetime, serverSocketChannel) ?: return null
    LOG.info("CWM connected to Gateway")
    _connectionStatus.update { it.copy(cwmStatus = CwmConnectionStatus.CONNECTED) }
    return cwm
  }

  private fun updateJoinLinkIfChanged(connectionInfo: RdGatewayConnectionInfo) {
    val current = currentOriginalLink.get()
    if (current == connectionInfo.originalLink) {
      LOG.info("Join link is not changed")
      return
    }
    // compareAndSet lets only one caller push a given change; if another thread replaced the link
    // between get and here, this call skips the update.
    if (currentOriginalLink.compareAndSet(current, connectionInfo.originalLink)) {
      LOG.info("Updating CWM join link")
      val newJoinLink = CwmClient.prepareCwmJoinLink(connectionInfo, serverSocket.port)
      openedCwmClient.updateJoinLink(newJoinLink, true)
    }
  }

  private suspend fun connectToRelay(connectionLifetime: LifetimeDefinition, connectionInfo: RdGatewayConnectionInfo): SpaceGatewayRelayConnection {
    // 16 random bytes encode to a 22-character URL-safe Base64 string with no padding.
    fun generateUserId() = with(
      SecureRandom()
    ) {
      val encoder = Base64.getUrlEncoder().withoutPadding()
      val buffer = ByteArray(16)
      this.nextBytes(buffer)
      encoder.encodeToString(buffer)
    }

    _connectionStatus.update { it.copy(backendStatus = BackendConnectionStatus.CONNECTING) }
    // The id is appended as the last path segment, for example relayLink + "/" + 22 characters,
    // and a new id is made on every attempt.
    val relayConnectUri = URI(connectionInfo.relayLink + "/" + generateUserId())

    val relay = SpaceGatewayRelayConnection.connectToRelay(
      connectionLifetime,
      relayConnectUri,
      mapOf("Authorization" to connectionInfo.relayAuthData)
    )
    LOG.info("Connected to relay")
    _connectionStatus.update { it.copy(backendStatus = BackendConnectionStatus.CONNECTED) }
    return relay
  }

  private suspend fun CwmSocketConnection.transferDataToRelay(relay: SpaceGatewayRelayConnection) {
    // The counter only drives logging: one line each time the count reaches a multiple of 1000,
    // for example at packets 1000 and 2000.
    val counter = AtomicInteger()
    startReadingLoop { cwmData ->
      val transferred = counter.incrementAndGet()
      relay.write(cwmData)
      if (transferred % 1000 == 0) {
        LOG.info("1000 packets sent from CWM to Relay")
      }
    }
  }

  private suspend fun SpaceGatewayRelayConnection.transferDataToCwm(cwm: CwmSocketConnection) {
    val counter = AtomicInteger()

    // The loop ends when readChannel is closed, which returns to the caller's finally and
    // terminates the connection lifetime.
    for (buffer in readChannel) {
      val transferred = counter.incrementAndGet()
      cwm.write(buffer)
      if (transferred % 1000 == 0) {
        LOG.info("1000 packets sent from Relay to CWM")
      }
    }
  }

  /**
   * Works in two phases: it polls through awaitWorkspaceStatus until connection info is non-null,
   * then fetches it again every 3 seconds until a call returns non-null.
   */
  private suspend fun acquireRelayConnectionData(): RdGatewayConnectionInfo {
    LOG.info("Waiting for active workspace")
    _connectionStatus.value = ConnectionStatus(CwmConnectionStatus.AWAIT_DEV_ENV, BackendConnectionStatus.AWAIT_DEV_ENV)
    val afterRestart = openedCwmClient.restartNeeded
    var newConnection: RdGatewayConnectionInfo? = null
    var isFirstCheck = true
    awaitWorkspaceStatus(api, workspaceId) {
      // right after a restart the first status check is skipped
      val skipCheck = afterRestart && isFirstCheck
      isFirstCheck = false
      // After a restart, the first invocation returns false without calling the API. Later
      // invocations report true once connection info is available.
      if (skipCheck) {
        false
      }
      else {
        newConnection = api.rdGatewayConnectionInfo(workspaceId)
        newConnection != null
      }
    }
    LOG.info("Workspace is active")

    // The info fetched in the first phase is not kept; the loop below fetches it again.
    _connectionStatus.value = ConnectionStatus(CwmConnectionStatus.DISCONNECTED, BackendConnectionStatus.AWAIT_CWM)
    while (true) {
      // Exceptions from the API are logged and treated like a null result, so they also lead to a
      // retry.
      val connectionInfo = runCatching {
        api.rdGatewayConnectionInfo(workspaceId)
      }.getOrLogException(LOG)

      if (connectionInfo != null) {
        return connectionInfo
      }
      // Retries have no limit on the number of attempts; they end only when info is returned or
      // the coroutine is cancelled with its lifetime.
      delay(3000)
    }
  }

  companion object {
    private val LOG = logger<CwmRelayStableConnection>()
  }

  /**
   * Each side's state changes on its own through copy, so a CWM update never overwrites the
   * backend state.
   */
  data class ConnectionStatus(val cwmStatus: CwmConnectionStatus, val backendStatus: BackendConnectionStatus)

  enum class CwmConnectionStatus {
    /**
     * CWM is not running (dev environment is closed yet)
     * CWM is starting (starting dev environment)
     */
    AWAIT_DEV_ENV,

    /**
     * CWM did not connect yet
     */
    DISCONNECTED,

    /**
     * CWM is started and connecting to the gateway server
     */
    CONNECTING,

    /**
     * CWM has connected to gateway
     */
    CONNECTED
  }

  enum class BackendConnectionStatus {
    /**
     * Dev environment is not active yet. Connection to Relay is not possible
     */
    AWAIT_DEV_ENV,

    /**
     * Relay is waiting for CWM
     */
    AWAIT_CWM,

    /**
     * Connecting to Relay (next step is connected).
     * The connection attempt can fail since this step is related to the real life socket connection.
     */
    CONNECTING,

    /**
     * Connection to relay is established successfully
     */
    CONNECTED
  }


}
