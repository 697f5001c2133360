package com.intellij.cwm.plugin.options

import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel

/**
 * The host part of the Code With Me settings page: one panel per lobby server configuration.
 */
class CodeWithMeHostConfigurable {
  val loadingComponent: JComponent = panel("Loading the Code With Me configuration…")
  val codeWithMeDisabledPanel: JComponent = panel("Code With Me is disabled")
  val codeWithMeEnterprisePanel: JComponent = panel("Code With Me is provided by your organization's server")

  fun getCodeWithMePublicPanel(configuration: LobbyServerConfiguration.Public): JComponent =
    panel("Lobby server: ${configuration.url.serverURL}").also { it.isEnabled = configuration.url.isEditable() }

  private fun panel(text: String): JComponent = JPanel().apply { add(JLabel(text)) }
}
