/*
 * Shows a dev environment's connection window: a panel built once from labels and links, then kept
 * in step with a flow of connection states. Each new state replaces the work of the previous one,
 * so per-state updaters such as client download progress and connection status stop when the state
 * changes. Helpers turn a connection status into the text and icon to show. Two row builders lay
 * out the project row and the environment row of the panel.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.ide.HelpTooltip
import com.intellij.space.SpaceIcons
import com.intellij.space.gateway.CwmRelayStableConnection.BackendConnectionStatus
import com.intellij.space.gateway.CwmRelayStableConnection.ConnectionStatus
import com.intellij.space.gateway.CwmRelayStableConnection.CwmConnectionStatus
import com.intellij.space.gateway.messages.SpaceGatewayBundle
import com.intellij.space.runtime.spaceUIDispatcher
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.BrowserLink
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.gateway.api.CustomConnectionFrameContext
import java.awt.BorderLayout
import java.awt.event.ActionEvent
import java.text.NumberFormat
import javax.swing.AbstractAction
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch

/**
 * The connection window's content: the project, the dev environment's state and the JetBrains
 * Client's download, following [connectionState] for as long as [lifetime] lives.
 */
class SpaceOpenInIdeComponent(
  override val lifetime: Lifetime,
  connectionState: StateFlow<SpaceConnectionState>,
  val context: CustomConnectionFrameContext,
  val workspaceLink: String,
  connectionData: SpaceConnectionData
) : JPanel(BorderLayout()), Lifetimed {

  /** Download progress as a percentage with one decimal. */
  val format: NumberFormat = NumberFormat.getPercentInstance().apply {
    // 0.4567 is shown as 45.7%, in the format of the default locale.
    minimumFractionDigits = 1
    maximumFractionDigits = 1
  }

  /**
   * These instances are passed both to the panel builder and to the state updates, so the updates
   * change the same components that are shown.
   */
  internal val projectInfo = JLabel(connectionData.projectName)
  internal val connectionStatus = JLabel()
  internal val activateAndConnect = ActionLink()
  internal val errorDescription = JLabel(SpaceGatewayBundle.message("connections.status.error.details"))
  internal val clientDownloadStatus = JLabel()
  private val openInWeb = BrowserLink(SpaceGatewayBundle.message("open.in.ide.dialog.open.in.web"), workspaceLink)
  private val errorTooltip = HelpTooltip()

  init {
    add(panel {
      ConnectionPanelBuilder(this@SpaceOpenInIdeComponent, projectInfo, openInWeb, connectionStatus, activateAndConnect, errorDescription, clientDownloadStatus)(this)
    }, BorderLayout.CENTER)
    // Both start hidden.
    errorDescription.isVisible = false
    activateAndConnect.isVisible = false

    // Collection runs under this component's lifetime, so it stops when the lifetime ends.
    lifetime.launch(spaceUIDispatcher) {
      // collectLatest cancels the previous state's block when a new state arrives. coroutineScope
      // ties the launched updaters to that block, so an old Activation's updaters stop with it.
      connectionState.collectLatest { state ->
        coroutineScope {
          updateConnectionState(state, activateAndConnect, errorDescription, connectionStatus, this@SpaceOpenInIdeComponent, clientDownloadStatus, errorTooltip)
          // Only the Activation state starts the download and status updaters, both fed from that
          // state.
          if (state is SpaceConnectionState.Activation) {
            launch { ClientDownloadStatusUpdates(this, clientDownloadStatus, this@SpaceOpenInIdeComponent).collect(state) }
            launch { ConnectionStatusUpdates(connectionStatus).collect(state) }
          }
        }
      }
    }
  }

  /**
   * The state of a started connection: the JetBrains Client's and the relay's.
   */
  fun presentableText(status: ConnectionStatus?): String = when {
    // The checks run in order: a null status or a backend awaiting the dev environment comes
    // first, then the client, then the backend. So a connected client with a backend still
    // connecting reads as connecting to the dev environment.
    status == null || status.backendStatus == BackendConnectionStatus.AWAIT_DEV_ENV -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.waiting.for.dev.env")
    status.cwmStatus != CwmConnectionStatus.CONNECTED -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.connecting.to.jetbrains.client")
    status.backendStatus != BackendConnectionStatus.CONNECTED -> SpaceGatewayBundle.message("dev.env.open.in.ide.status.connecting.to.dev.env")
    else -> SpaceGatewayBundle.message("connections.status.connected")
  }

  /**
   * Active only when the client and the backend are both connected; otherwise the animated busy
   * icon.
   */
  fun icon(status: ConnectionStatus?): Icon =
    if (status?.cwmStatus == CwmConnectionStatus.CONNECTED && status.backendStatus == BackendConnectionStatus.CONNECTED) SpaceIcons.Icons.Active
    else AnimatedIcon.Default.INSTANCE

  /**
   * The "activate and connect" link's action.
   */
  class ActivateAndConnect(private val perform: () -> Unit) : AbstractAction(SpaceGatewayBundle.message("connections.activate.and.connect")) {
    /**
     * Runs the given action; the event itself is ignored.
     */
    override fun actionPerformed(e: ActionEvent?) = perform()
  }
}

/**
 * The web link is shown only when a workspace link was given.
 */
internal fun projectInfoRow(component: SpaceOpenInIdeComponent, projectInfo: JLabel, openInWebBtn: BrowserLink): Row.() -> Unit = {
  cell(projectInfo).resizableColumn()
  cell(openInWebBtn).visible(component.workspaceLink.isNotEmpty())
}

/**
 * The status label takes the spare width; the link and the error label follow it in that order.
 */
internal fun environmentRow(connectionStatus: JLabel, activateBtn: ActionLink, errorLabel: JLabel): Row.() -> Unit = {
  cell(connectionStatus).resizableColumn()
  cell(activateBtn)
  cell(errorLabel)
}
