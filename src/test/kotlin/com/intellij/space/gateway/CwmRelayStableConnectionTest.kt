/*
 * Runs CwmRelayStableConnection end to end against SpaceServer. An authorised API client gets the
 * dev environment's connection info, a GuestThinClient joins through a local server socket, and
 * the connection bridges that socket to the relay. The test then makes the relay drop its
 * connections and checks that a second bridge carries data. The client and socket are tied to one
 * lifetime, which tearDown terminates before closing the server.
 */
package com.intellij.space.gateway

import com.intellij.remoteDev.downloader.GuestThinClient
import com.intellij.space.gateway.CwmRelayStableConnection.BackendConnectionStatus
import com.intellij.space.gateway.CwmRelayStableConnection.ConnectionStatus
import com.intellij.space.gateway.CwmRelayStableConnection.CwmConnectionStatus
import com.intellij.space.gateway.cwm.CwmClient
import com.intellij.space.gateway.cwm.SpaceGatewayServerSocketChannel
import com.intellij.space.gateway.web.flow.SpaceGatewaySingleConnection
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import java.util.concurrent.TimeUnit
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.LifetimeSource

class CwmRelayStableConnectionTest {
  private val space = SpaceServer()
  private val lifetime = LifetimeDefinition()

  @AfterTest
  fun tearDown() {
    lifetime.terminate()
    space.close()
  }

  @Test
  fun `the client's local socket is bridged to the relay, signed in, and bridged again after the relay drops it`() {
    val workspaceId = space.createWorkspace()
    // authorize trades a freshly issued code for an API client.
    val api = runBlocking { SpaceGatewaySingleConnection.authorize(LifetimeSource(), space.server.url, space.gateway.issueCode()) }
    val info = runBlocking { api.rdGatewayConnectionInfo(workspaceId)!! }
    val serverSocket = SpaceGatewayServerSocketChannel(lifetime)
    // The join link is built from the connection info and the local socket's port.
    val client = GuestThinClient(CwmClient.prepareCwmJoinLink(info, serverSocket.port))
    // Closing the client is tied to the test's lifetime.
    lifetime.onTermination { client.close() }
    val connection = CwmRelayStableConnection(lifetime, api, workspaceId, client, info.originalLink, serverSocket)
    val connected = ConnectionStatus(CwmConnectionStatus.CONNECTED, BackendConnectionStatus.CONNECTED)

    connection.connect()
    // Bridging finishes asynchronously, so the test polls until both the client side and the
    // backend side report CONNECTED.
    awaitUntil(what = "bridge") { connection.connectionState.value == connected }
    // Exactly one relay connection was opened and none was refused.
    assertEquals(1, space.relay.connections.get())
    assertEquals(0, space.relay.refused.get())
    client.send("ping".toByteArray())
    // The bytes sent must come back to the client through the bridge within 10 s.
    assertEquals("ping", String(client.received.poll(10, TimeUnit.SECONDS)!!))

    space.relay.dropConnections()
    // After the drop, the connection must open a second relay connection and report CONNECTED
    // again.
    awaitUntil(what = "second relay connection") { space.relay.connections.get() == 2 && connection.connectionState.value == connected }
    client.send("pong".toByteArray())
    assertEquals("pong", String(client.received.poll(10, TimeUnit.SECONDS)!!))

    // After closeClient, the client reports that it is no longer present.
    connection.closeClient()
    assertEquals(false, client.clientPresent)
  }
}
