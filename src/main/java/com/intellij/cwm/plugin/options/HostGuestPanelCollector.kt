/*
 * Turns each emitted lobby server configuration into the matching panel from the host configurable
 * and shows it in the shared wrapper. The panel is picked on the collecting coroutine. Only the
 * swap moves to the EDT, with any modality, so it still happens while a modal dialog is open.
 */
package com.intellij.cwm.plugin.options

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.ui.components.panels.Wrapper

import javax.swing.JComponent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class HostGuestPanelCollector(private val host: CodeWithMeHostConfigurable, private val panelWrapper: Wrapper) :
  FlowCollector<LobbyServerConfiguration> {
  override suspend fun emit(value: LobbyServerConfiguration) {
    // Only the Public case passes the emitted value on, so that panel is built from that
    // configuration's data.
    val panel: JComponent = when (value) {
      LobbyServerConfiguration.Loading -> host.loadingComponent
      LobbyServerConfiguration.Disabled -> host.codeWithMeDisabledPanel
      is LobbyServerConfiguration.Enterprise -> host.codeWithMeEnterprisePanel
      is LobbyServerConfiguration.Public -> host.getCodeWithMePublicPanel(value)
    }

    // The panel content is swapped on the EDT, regardless of any modal dialog being shown
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      HostGuestPanelUpdater(panelWrapper, panel).update()
    }
  }
}
