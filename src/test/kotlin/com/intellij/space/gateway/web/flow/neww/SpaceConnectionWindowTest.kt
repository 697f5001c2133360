/*
 * Checks the connection window's component against a state flow the test sets by hand, with no
 * real connection. The provider gets a MutableStateFlow, and each assignment to it moves the
 * component into a new stage, whose labels, icons and links are then awaited. The API object
 * returns no connection info and does nothing on activation; its other calls throw if reached. The
 * frame context counts hide-to-tray requests, so the last stage can be observed without a tray.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.space.SpaceIcons
import com.intellij.space.gateway.CwmRelayStableConnection.BackendConnectionStatus
import com.intellij.space.gateway.CwmRelayStableConnection.ConnectionStatus
import com.intellij.space.gateway.CwmRelayStableConnection.CwmConnectionStatus
import com.intellij.space.gateway.awaitUntil
import com.intellij.space.gateway.client.SpaceGatewayApi
import com.intellij.space.gateway.client.data.IdeType
import com.intellij.space.gateway.client.data.PR_Project
import com.intellij.space.gateway.client.data.ProjectKey
import com.intellij.space.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.space.gateway.client.data.RdWorkspace
import com.intellij.space.gateway.client.data.RdWorkspaceVcsData
import com.intellij.space.gateway.client.data.WorkspaceStatus
import com.jetbrains.gateway.api.CustomConnectionFrameContext
import java.awt.Container
import javax.swing.JLabel
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.flow.MutableStateFlow
import libraries.coroutines.extra.LifetimeSource

class SpaceConnectionWindowTest {
  /**
   * Fixed data shown in the window's header; the first check looks for its project name, Demo
   * project, among the labels.
   */
  private val data = SpaceConnectionData("ws-1", WorkspaceStatus.Hibernated, 3, "DEMO", "Demo project", "https://team.example.com", "232.1", "idea", "code")
  private val api = object : SpaceGatewayApi {
    override suspend fun rdWorkspace(workspaceId: String) = error("not called")
    override suspend fun projectInfo(projectId: String) = error("not called")
    override suspend fun rdGatewayConnectionInfo(workspaceId: String): RdGatewayConnectionInfo? = null
    override suspend fun activateWorkspace(workspaceId: String) {}
  }
  private var hiddenToTray = 0
  private val context = object : CustomConnectionFrameContext {
    // Both the Possible callback and hideToTray bump the same counter, so a hide counts once
    // whichever route the window takes.
    override val hideToTrayPossibility = CustomConnectionFrameContext.HideToTrayPossibility.Possible { hiddenToTray++ }
    override fun openGateway() {}
    override fun hideToTray() { hiddenToTray++ }
  }

  /**
   * Depth-first walk collecting every JLabel under the container, at any depth.
   */
  private fun labels(c: Container): List<JLabel> = c.components.flatMap { (if (it is JLabel) listOf(it) else emptyList()) + ((it as? Container)?.let(::labels) ?: emptyList()) }

  @Test
  fun `the window follows the connection state`() {
    // Authorising is the starting state; for it the status should read the server-connecting text.
    val state = MutableStateFlow<SpaceConnectionState>(SpaceConnectionState.Authorising)
    // The LifetimeSource is never terminated in this test, so the component keeps following the
    // flow until the test ends.
    val provider = SpaceOpenInIdeComponentProvider(LifetimeSource(), state, data, "https://team.example.com/p/demo/environments/3")
    // The cast exposes the component's own fields, such as connectionStatus and
    // activateAndConnect, which the checks read directly.
    val component = provider.createComponent(context) as SpaceOpenInIdeComponent
    // The static header labels exist as soon as the component is created, so they are asserted
    // without waiting.
    assertTrue(listOf("Project:", "Environment:", "JetBrains Client:", "Demo project").all { text -> labels(component).any { it.text == text } })
    // The status text is set asynchronously from the flow, so it is awaited.
    awaitUntil { component.connectionStatus.text == "Connecting to the server..." }

    var activations = 0
    // An Activation with the client a quarter downloaded and an activation progress message. Its
    // activate callback counts calls, so the link's wiring can be checked.
    val activation = SpaceConnectionState.Activation(api, RdWorkspace("ws-1", "p1-3", "ws", 3, "p1", "Hibernated", RdWorkspaceVcsData("repo"), IdeType("idea")),
      WorkspaceStatus.Hibernated, "link", PR_Project("p1", ProjectKey("DEMO"), "Demo project"), { activations++ },
      MutableStateFlow(SpaceConnectionState.Activation.ClientDownload("", "", 0.25, null)),
      MutableStateFlow(SpaceConnectionState.Activation.ActivationProgress("Activating")))
    state.value = activation
    // The link must be both visible and carry an action before a click can do anything.
    awaitUntil(what = "activate link") { component.activateAndConnect.isVisible && component.activateAndConnect.action != null }
    assertEquals(SpaceIcons.Icons.Hibernated, component.connectionStatus.icon)
    // The expected text uses the component's own format, so the check holds however 0.25 is
    // rendered.
    awaitUntil(what = "download progress") { component.clientDownloadStatus.text == "Downloading ${component.format.format(0.25)}" }
    // doClick fires the action before returning, so the count is already 1 on the next line.
    component.activateAndConnect.doClick()
    assertEquals(1, activations)
    // Only the nested download flow changes; copy keeps the fraction at 0.25. The state stays the
    // same Activation, so the error text must come from the component watching that inner flow.
    activation.clientDownload.value = activation.clientDownload.value.copy(error = "disk full")
    awaitUntil(what = "download error") { component.clientDownloadStatus.text == "Download failed: disk full" }

    // Connected, with both the client and the backend connected; the activate link must disappear.
    state.value = SpaceConnectionState.Connected(api, MutableStateFlow(ConnectionStatus(CwmConnectionStatus.CONNECTED, BackendConnectionStatus.CONNECTED)))
    awaitUntil(what = "connected") { component.connectionStatus.text == "Connected" }
    assertTrue(!component.activateAndConnect.isVisible)

    // The failure text goes into the error description's tooltip, while the status label shows a
    // fixed summary with the error icon.
    state.value = SpaceConnectionState.ActivationFailed("Dev environment is Failed", "link")
    awaitUntil(what = "failure details") { component.errorDescription.isVisible && component.errorDescription.toolTipText?.contains("Dev environment is Failed") == true }
    assertEquals("Dev environment activation failed", component.connectionStatus.text)
    assertEquals(SpaceIcons.Icons.Error, component.connectionStatus.icon)

    // ClientLaunched makes the window hide itself to the tray through the context, which shows as
    // the counter reaching 1.
    state.value = SpaceConnectionState.ClientLaunched
    awaitUntil(what = "hidden to tray") { hiddenToTray == 1 }
  }
}
