/*
 * Settings page whose component is a Wrapper that first shows the loading panel;
 * HostGuestPanelCollector receives the wrapper and each configuration the system settings' flow
 * emits. The collecting coroutine lives in a scope created with the component and cancelled when
 * the UI is disposed.
 */
package com.intellij.cwm.plugin.options

import com.intellij.openapi.components.service
import com.intellij.openapi.options.Configurable
import com.intellij.ui.components.panels.Wrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * The host part of the Code With Me settings page: one panel per lobby server configuration, the current one shown
 * (HostGuestPanelCollector follows the system settings' configuration while the page is open).
 */
class CodeWithMeHostConfigurable : Configurable {
  /**
   * Built when the configurable is created and exposed so the collector can show them.
   */
  val loadingComponent: JComponent = panel("Loading the Code With Me configuration…")
  val codeWithMeDisabledPanel: JComponent = panel("Code With Me is disabled")
  val codeWithMeEnterprisePanel: JComponent = panel("Code With Me is provided by your organization's server")
  private var scope: CoroutineScope? = null

  /**
   * The panel is disabled when the URL may not be edited.
   */
  fun getCodeWithMePublicPanel(configuration: LobbyServerConfiguration.Public): JComponent =
    panel("Lobby server: ${configuration.url.serverURL}").also { it.isEnabled = configuration.url.isEditable() }

  private fun panel(text: String): JComponent = JPanel().apply { add(JLabel(text)) }

  override fun getDisplayName(): String = "Code With Me"

  /**
   * The collection runs on Dispatchers.Default until the stored scope is cancelled.
   */
  override fun createComponent(): JComponent = Wrapper(loadingComponent).also { wrapper ->
    scope = CoroutineScope(Dispatchers.Default).apply { launch { service<CodeWithMeSystemSettings>().currentConfig.collect(HostGuestPanelCollector(this@CodeWithMeHostConfigurable, wrapper)) } }
  }

  /**
   * The page edits nothing, so it never reports changes and apply has nothing to save.
   */
  override fun isModified(): Boolean = false

  override fun apply() {}

  override fun disposeUIResources() {
    // Cancelling ends the collection; the scope is null when no component was created.
    scope?.cancel()
  }
}
