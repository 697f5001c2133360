/*
 * Exercises SpaceOpenInIdeConnectionProvider against a local SpaceServer. It covers which
 * deep-link parameter maps are accepted, how a handle moves through activation, client download
 * and relay connection, and how authorisation, activation and download failures appear in its
 * state. Every handle opened goes through the private connect helper into handles. tearDown
 * terminates those handles before closing the server, so a test that fails midway leaves no
 * connection running. State changes are awaited, because the handle advances in the background.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.remoteDev.downloader.CodeWithMeClientDownloader
import com.intellij.space.gateway.CwmRelayStableConnection.BackendConnectionStatus
import com.intellij.space.gateway.CwmRelayStableConnection.CwmConnectionStatus
import com.intellij.space.gateway.SpaceServer
import com.intellij.space.gateway.awaitUntil
import com.intellij.space.gateway.client.data.WorkspaceStatus
import com.jetbrains.gateway.api.ConnectionRequestor
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking

class SpaceOpenInIdeConnectionTest {
  /**
   * A fresh server and provider per test instance, closed in tearDown.
   */
  private val space = SpaceServer()
  private val provider = SpaceOpenInIdeConnectionProvider()
  private val handles = mutableListOf<SpaceOpenInIdeConnectionHandle>()

  @AfterTest
  fun tearDown() {
    handles.forEach { it.terminate() }
    space.close()
  }

  /**
   * Returns null when the provider refuses the parameters; only accepted handles are recorded for
   * tearDown.
   */
  private fun connect(parameters: Map<String, String>): SpaceOpenInIdeConnectionHandle? =
    runBlocking { provider.connect(parameters, ConnectionRequestor.Web) as SpaceOpenInIdeConnectionHandle? }?.also { handles += it }

  @Test
  fun `a deep link opens a connection handle once, missing parameters are refused`() {
    val workspaceId = space.createWorkspace()
    val link = space.deepLink(workspaceId)
    // link is a parameter map: minus drops a key, and plus adds or replaces one. A link needs
    // newui and ideBuild, and type, when present, must be rd-spinoff.
    assertTrue(provider.isApplicable(link))
    assertFalse(provider.isApplicable(link - "newui"))
    assertFalse(provider.isApplicable(link + ("type" to "other")))
    assertTrue(provider.isApplicable(link + ("type" to "rd-spinoff")))
    assertFalse(provider.isApplicable(link - "ideBuild"))

    // Refusals come back as null, not as exceptions: a missing workspaceId or spaceInstance, or a
    // wsNumber that is not a number.
    assertNull(connect(link - "workspaceId"))
    assertNull(connect(link - "spaceInstance"))
    assertNull(connect(link + ("wsNumber" to "seven")))

    val handle = assertNotNull(connect(link))
    assertEquals("Demo project", handle.title)
    // While the first handle is open, a second connect to the same link returns null.
    assertNull(connect(link), "the same connection is already open")
    handle.terminate()
    assertNotNull(connect(link), "a closed connection can be opened again")
  }

  @Test
  fun `the connection flow activates a hibernated dev environment, downloads the client and connects it through the relay`() {
    val workspaceId = space.createWorkspace()
    space.setState(workspaceId, "Hibernated")
    val handle = assertNotNull(connect(space.deepLink(workspaceId)))
    // The stage callback may run on another thread, hence a thread-safe list.
    val stages = CopyOnWriteArrayList<ConnectionStage>()
    handle.stageUpdates { stages += it }

    awaitUntil(what = "activation") { handle.state() is SpaceConnectionState.Activation }
    // Reading the state a second time is safe because the flow stays in Activation until the
    // activate link is used.
    val activation = handle.state() as SpaceConnectionState.Activation
    assertEquals(WorkspaceStatus.Hibernated, activation.workspaceStatus)
    assertEquals("Demo project", activation.project.name)
    assertEquals("DEMO", activation.project.key.key)
    // the window's "activate and connect" link
    activation.activateAndConnect!!()

    awaitUntil(what = "connected") { handle.state() is SpaceConnectionState.Connected }
    assertEquals("Active", space.workspace(workspaceId)["state"].asText())
    // The download fraction is exactly 1.0 once connected, and isClientDownloaded confirms the
    // client for the server's build is present.
    assertEquals(1.0, activation.clientDownload.value.fraction)
    assertTrue(CodeWithMeClientDownloader.isClientDownloaded(space.build))
    val connected = handle.state() as SpaceConnectionState.Connected
    // Both sides, the client and the backend behind the relay, must report CONNECTED before
    // traffic is tried.
    awaitUntil(what = "client and relay connected") {
      connected.connection.value == com.intellij.space.gateway.CwmRelayStableConnection.ConnectionStatus(CwmConnectionStatus.CONNECTED, BackendConnectionStatus.CONNECTED)
    }
    // last() takes the most recently launched client, which is the one this handle started.
    val client = CodeWithMeClientDownloader.launchedClients.last()
    // A round trip through the relay: what the client sends must come back within 10 seconds. poll
    // returns null on timeout, which the !! turns into a failure.
    assertTrue(client.send("hello".toByteArray()))
    assertEquals("hello", String(client.received.poll(10, TimeUnit.SECONDS)!!))
    awaitUntil(what = "stage updates") { stages.lastOrNull() == ConnectionStage.Connected }
    // Stages are recorded in order: the first reported is Connecting and the last is Connected.
    assertEquals(ConnectionStage.Connecting, stages.first())

    handle.terminate()
    // Terminating the handle also closes the client it launched.
    awaitUntil(what = "client closed") { !client.clientPresent }
  }

  @Test
  fun `a refused authorisation code fails without retry, a failed dev environment fails with retry`() {
    val workspaceId = space.createWorkspace()
    // A code the server never issued makes authorisation fail, and such a failure offers no retry.
    val refused = assertNotNull(connect(space.deepLink(workspaceId, code = "not-issued")))
    awaitUntil(what = "authorisation failure") { refused.state() is SpaceConnectionState.AuthorisationFailed }
    assertEquals("The authorisation code is not valid", (refused.state() as SpaceConnectionState.AuthorisationFailed).errorDescription)
    assertFalse(refused.isRetryAvailable())

    val other = space.createWorkspace()
    // An environment in the Failed state cannot be activated, so this handle stops at
    // ActivationFailed.
    space.setState(other, "Failed")
    val handle = assertNotNull(connect(space.deepLink(other)))
    awaitUntil(what = "activation failure") { handle.state() is SpaceConnectionState.ActivationFailed }
    val failed = handle.state() as SpaceConnectionState.ActivationFailed
    assertTrue(failed.errorDescription.contains("Failed"))
    // The workspace link ends with the project path and the environment number as the server
    // reports it.
    assertTrue(failed.workspaceLink.endsWith("/p/demo/environments/${space.workspace(other)["number"].asText()}"))
    assertIs<ConnectionStage.Failed>(handle.stage())
    assertTrue(handle.isRetryAvailable())

    // restarted on the server, then retried with the same sign-in
    space.call("restartWorkspace", """{"workspaceId":"$other"}""")
    // retry runs the flow again on the same handle, which goes from ActivationFailed to Connected
    // without a new connect.
    handle.retry()
    awaitUntil(what = "connected after retry") { handle.state() is SpaceConnectionState.Connected }
  }

  @Test
  fun `a client that can't be downloaded is reported in the download state`() {
    val workspaceId = space.createWorkspace()
    // With no distributions directory, the downloader cannot provide a client, and the error names
    // the server's build.
    CodeWithMeClientDownloader.distributionsDir = null
    val handle = assertNotNull(connect(space.deepLink(workspaceId)))
    // The handle may pass through other states before Activation, so any other state counts as not
    // yet instead of failing a cast.
    awaitUntil(what = "download error") { (handle.state() as? SpaceConnectionState.Activation)?.clientDownload?.value?.error != null }
    val activation = handle.state() as SpaceConnectionState.Activation
    assertEquals("No JetBrains Client distribution for build ${space.build}", activation.clientDownload.value.error)
    // A failed download leaves the stage at Connecting, not Failed.
    assertIs<ConnectionStage.Connecting>(handle.stage())
  }
}
