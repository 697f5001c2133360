/*
 * Applies one SpaceConnectionState to the open-in-IDE widgets. It first hides the activate link
 * and error label and shows the state's text and icon, then adjusts the widgets according to the
 * state's stage. A connecting activation may offer the activate link. A connected state either
 * hides the window to the tray or starts following live connection status. A failed stage shows an
 * error tooltip that links to the workspace in the browser. Errors other than interruption or
 * cancellation are logged rather than thrown.
 */
package com.intellij.space.gateway.web.flow.neww

import com.intellij.ide.BrowserUtil
import com.intellij.ide.HelpTooltip
import com.intellij.space.SpaceIcons
import com.intellij.space.gateway.client.data.WorkspaceStatus.Hibernated
import com.intellij.space.gateway.client.data.WorkspaceStatus.Hibernating
import com.intellij.space.gateway.messages.SpaceGatewayBundle
import com.intellij.space.gateway.web.flow.neww.ConnectionStage.Connected
import com.intellij.space.gateway.web.flow.neww.ConnectionStage.Connecting
import com.intellij.space.gateway.web.flow.neww.ConnectionStage.Failed
import com.intellij.space.gateway.web.flow.neww.SpaceConnectionState.Activation
import com.intellij.space.gateway.web.flow.neww.SpaceConnectionState.ClientLaunched
import com.intellij.space.gateway.web.flow.neww.SpaceOpenInIdeComponent.ActivateAndConnect
import com.intellij.space.runtime.spaceUIDispatcher
import com.intellij.ui.components.ActionLink
import java.util.concurrent.CancellationException
import javax.swing.JLabel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import libraries.coroutines.extra.launch
import libraries.klogging.KLoggers
import libraries.klogging.isShutdownInProgress

/**
 * Updates the connection status text and icon.
 * Updates 'activateAndConnect' button visibility.
 * Updates 'errorTooltip'.
 * Updates 'clientDownloadStatus' label.
 * Hides the window to tray once the client is launched and follows the connection status while connected.
 */
internal suspend fun CoroutineScope.updateConnectionState(
  state: SpaceConnectionState,
  activateAndConnect: ActionLink,
  errorDescriptionLabel: JLabel,
  connectionStatus: JLabel,
  component: SpaceOpenInIdeComponent,
  clientDownloadStatus: JLabel,
  errorTooltip: HelpTooltip
) {
  val log = KLoggers.logger(CoroutineScope::class)
  try {
    // default state
    activateAndConnect.isVisible = false
    // Each call resets visibility first, so a link or error label shown for an earlier state does
    // not linger.
    errorDescriptionLabel.isVisible = false
    connectionStatus.text = state.presentableText()
    connectionStatus.icon = state.icon()
    when (val stage = state.stage) {
      is Connecting -> {
        if (state is Activation) {
          val statuses = listOf(Hibernating, Hibernated)
          // The link is shown only for Hibernating or Hibernated workspaces, and any other status
          // keeps it hidden.
          activateAndConnect.isVisible = state.workspaceStatus in statuses
          // The action is bound to this state even when the link stays hidden.
          activateAndConnect.action = ActivateAndConnect(ActivateAndConnectRunner(state))
        }
      }
      is Connected -> {
        if (state is ClientLaunched) {
          component.context.hideToTray()
        }
        else if (state is SpaceConnectionState.Connected) {
          // Collection runs in the component's lifetime rather than in this scope, so status
          // updates continue after this function returns. collectLatest cancels an unfinished
          // update when a newer status arrives.
          component.lifetime.launch(spaceUIDispatcher) {
            state.connection.collectLatest { status ->
              connectionStatus.text = component.presentableText(status)
              connectionStatus.icon = component.icon(status)
            }
          }
        }
      }
      is Failed -> {
        clientDownloadStatus.text = SpaceGatewayBundle.message("rd.list.label.jetbrains.client.downloaded")
        clientDownloadStatus.icon = SpaceIcons.Icons.Active
        errorDescriptionLabel.isVisible = true
        errorTooltip.setDescription((state.stage as Failed).errorDescription)
        errorTooltip.setLink(SpaceGatewayBundle.message("open.in.ide.dialog.open.in.web")) {
          BrowserUtil.browse(component.workspaceLink)
        }
        errorTooltip.installOn(errorDescriptionLabel)
      }
    }
  }
  catch (th: Throwable) {
    when {
      // These are rethrown so that coroutine cancellation and interruption propagate instead of
      // being logged.
      th is InterruptedException || th is CancellationException -> throw th
      isShutdownInProgress() -> log.warn(th)
      else -> log.error(th)
    }
  }
}
