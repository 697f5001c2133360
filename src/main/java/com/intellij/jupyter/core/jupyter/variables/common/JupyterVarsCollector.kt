/*
 * Logs changes to the inline-values setting as info lines: a fixed event key followed by key=value
 * pairs.
 */
package com.intellij.jupyter.core.jupyter.variables.common

import com.intellij.jupyter.core.editor.settings.JupyterShowInlineValuesSettingMode
import com.intellij.openapi.diagnostic.logger

/**
 * Usage events of the variables view, written to the log.
 */
object JupyterVarsCollector {
  private val LOG = logger<JupyterVarsCollector>()

  /**
   * The internal constructors leave the two properties below as the only instances that code
   * outside the module can use.
   */
  class SettingChangeEvent internal constructor() {
    // For example, log(true, mode) writes "inline.values.setting.changed enabled=true mode="
    // followed by the mode's toString.
    fun log(enabled: Boolean, mode: JupyterShowInlineValuesSettingMode) = LOG.info("inline.values.setting.changed enabled=$enabled mode=$mode")
  }

  class ModeChangeEvent internal constructor() {
    fun log(mode: JupyterShowInlineValuesSettingMode) = LOG.info("inline.values.mode.changed mode=$mode")
  }

  val SETTING_CHANGE_EVENT = SettingChangeEvent()
  val MODE_CHANGE_EVENT = ModeChangeEvent()
}
