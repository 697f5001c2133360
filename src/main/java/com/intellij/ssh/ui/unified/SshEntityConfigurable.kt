/*
 * Edits one SshUiData on a settings page. The panel is built lazily and filled by reset; apply
 * writes the fields into data itself, while isModified writes them into a clone and compares, so
 * checking changes nothing. Before the panel exists both do nothing.
 */
package com.intellij.ssh.ui.unified

import com.intellij.openapi.ui.NamedConfigurable
import com.intellij.remote.AuthType
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.JCheckBox
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JPasswordField
import javax.swing.JTextField

/**
 * The editor of one SSH configuration: host, port, user, authentication (password or key) and whether only this project
 * sees it (not offered for the default project).
 */
class SshEntityConfigurable(
  private val data: SshUiData,
  nameEditable: Boolean,
  updater: Runnable?,
  private val isDefaultProject: Boolean,
) : NamedConfigurable<SshUiData>(nameEditable, updater) {
  var isRequestFocusOnSelection: Boolean = false

  private val host = JTextField(20)
  private val port = JTextField(6)
  private val user = JTextField(20)
  private val authType = JComboBox(AuthType.values())
  private val password = JPasswordField(20)
  private val savePassword = JCheckBox("Save password")
  private val keyPath = JTextField(30)
  private val projectLevel = JCheckBox("Visible only for this project")
  /**
   * Null until createOptionsPanel runs; apply and isModified test it to know whether the fields
   * hold values.
   */
  private var panel: JPanel? = null

  override fun getDisplayName(): String = data.name
  override fun setDisplayName(name: String) = setCustomName(name)
  fun setCustomName(name: String) {
    data.config.customName = name
  }

  override fun getEditableObject(): SshUiData = data
  override fun getBannerSlogan(): String = data.name
  override fun getPreferredFocusedComponent(): JComponent = host

  /**
   * Built on the first call and reused; the first call ends with reset so the fields show the
   * stored values.
   */
  override fun createOptionsPanel(): JComponent = panel ?: JPanel(GridBagLayout()).also { p ->
    val rows = listOf("Host:" to host, "Port:" to port, "User name:" to user, "Authentication type:" to authType,
                      "Password:" to password, "" to savePassword, "Private key file:" to keyPath, "" to projectLevel)
    // Each pair is one grid row: label in column 0, field in column 1 stretching with the width;
    // an empty label keeps a checkbox in line with the fields.
    rows.forEachIndexed { i, (label, field) ->
      p.add(JLabel(label), GridBagConstraints().apply { gridx = 0; gridy = i; anchor = GridBagConstraints.WEST; insets = Insets(2, 2, 2, 6) })
      p.add(field, GridBagConstraints().apply { gridx = 1; gridy = i; weightx = 1.0; fill = GridBagConstraints.HORIZONTAL; insets = Insets(2, 2, 2, 2) })
    }
    projectLevel.isEnabled = !isDefaultProject
    panel = p
    reset()
  }

  override fun reset() {
    val config = data.config
    host.text = config.host
    port.text = config.port.toString()
    user.text = config.username
    authType.selectedItem = config.authType
    // A missing password shows as empty text, and writeTo turns empty back into null, so an
    // untouched field compares equal.
    password.text = data.password ?: ""
    savePassword.isSelected = data.isSavePassword
    keyPath.text = config.keyPath ?: ""
    projectLevel.isSelected = config.isProjectLevel
  }

  private fun writeTo(target: SshUiData) {
    val config = target.config
    config.host = host.text.trim()
    // Text that is not a number keeps the stored port: "22x" with 2222 stored leaves 2222.
    config.port = port.text.trim().toIntOrNull() ?: config.port
    config.username = user.text.trim()
    config.authType = authType.selectedItem as AuthType
    config.keyPath = keyPath.text.trim().ifEmpty { null }
    // reset may tick the box even while it is disabled, so the default project's value is forced
    // to false.
    config.isProjectLevel = projectLevel.isSelected && !isDefaultProject
    target.password = String(password.password).ifEmpty { null }
    target.isSavePassword = savePassword.isSelected
  }

  override fun isModified(): Boolean = panel != null && applyToNewDefaultSshDataIfPossible(true) != data

  override fun apply() {
    // Without the panel the fields were never reset, so writing them would overwrite data with
    // blank values.
    if (panel != null) writeTo(data)
  }

  /** What the configuration would be with the editor's values applied, when the editor was shown ([initialized]); else it as it is. */
  fun applyToNewDefaultSshDataIfPossible(initialized: Boolean): SshUiData =
    data.clone().also { if (initialized && panel != null) writeTo(it) }
}
