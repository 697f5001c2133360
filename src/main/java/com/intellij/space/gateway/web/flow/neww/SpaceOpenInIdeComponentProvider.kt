package com.intellij.space.gateway.web.flow.neww

import com.intellij.openapi.util.SystemInfo
import com.intellij.space.gateway.messages.SpaceGatewayBundle
import com.jetbrains.gateway.api.CustomConnectionFrameComponentProvider
import com.jetbrains.gateway.api.CustomConnectionFrameContext
import javax.swing.JComponent
import kotlinx.coroutines.flow.StateFlow
import libraries.coroutines.extra.Lifetime

/**
 * Implementation of the [CustomConnectionFrameComponentProvider]
 * for providing a preconfigured [SpaceOpenInIdeComponent].
 * @property lifetime the [Lifetime] passed to the component.
 * @property connectionState the current [StateFlow] of type [SpaceConnectionState].
 * @property connectionData connection data for the component.
 * @property workspaceLink a String describing the workspace link.
 */
class SpaceOpenInIdeComponentProvider(
  private val lifetime: Lifetime,
  private val connectionState: StateFlow<SpaceConnectionState>,
  private val connectionData: SpaceConnectionData,
  private val workspaceLink: String
) : CustomConnectionFrameComponentProvider {
  // Platform-specific exit confirmation text
  val closeConfirmationText: String =
    if (SystemInfo.isMac) SpaceGatewayBundle.message("open.in.ide.connection.dialog.exit.confirmation.mac")
    else SpaceGatewayBundle.message("open.in.ide.connection.dialog.exit.confirmation.other")
  
  /**
   * Each call builds a new component with the same lifetime, state flow, link and connection data;
   * only the frame context differs between calls, so multiple components observe one shared
   * connection state and end with that one lifetime rather than with their own frame.
   */
  override fun createComponent(context: CustomConnectionFrameContext): JComponent = 
    SpaceOpenInIdeComponent(
      lifetime,
      connectionState,
      context,
      workspaceLink,
      connectionData
    )
}
