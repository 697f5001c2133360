/*
 * Callback interface for settings changes, given the previous and the new settings objects.
 */
package com.intellij.jupyter.core.editor.settings

/**
 * Told when the Jupyter settings are applied, with their state before and after.
 */
fun interface JupyterDSSettingsListener {
  fun settingsChanged(before: JupyterDSSettings, after: JupyterDSSettings)
}
