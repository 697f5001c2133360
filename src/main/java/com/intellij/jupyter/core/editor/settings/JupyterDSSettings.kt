/*
 * Application-level service holding the mutable Jupyter settings and their defaults. clone gives a
 * copy that can serve as the "before" state passed to settings listeners.
 */
package com.intellij.jupyter.core.editor.settings

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service

/**
 * Application-wide Jupyter settings.
 */
@Service(Service.Level.APP)
class JupyterDSSettings : Cloneable {
  var markdownScalePercentage: Int = 100
  var notifyCellExecution: Boolean = false
  var cellNotificationTimeSec: Int = 30
  var showInlineValues: Boolean = true
  var showInlineValuesMode: JupyterShowInlineValuesSettingMode = JupyterShowInlineValuesSettingMode.CURRENT_LINE
  var showPythonCellsInStructure: Boolean = false
  var invertImageOutputs: Boolean = true
  var autorunMarkdown: Boolean = true
  var remoteVariableView: Boolean = true
  var showAddCellPopup: Boolean = true
  var executionTimeShowMode: JupyterShowExecutionTimeMode = JupyterShowExecutionTimeMode.COMPACT
  var showExecutionTimeOnExecutionLabel: Boolean = false
  var clearNotebooksWithoutOutputs: Boolean = false
  var askConfirmationCommitWithoutOutputsIfSizeMore: Boolean = true
  var commitWithoutOutputsIfSizeMore: Int = 1024
  var alwaysClearNotebookOutputs: Boolean = false

  /**
   * Object.clone copies each field. All fields are primitives or enum constants, so the copy
   * shares no mutable state with the original.
   */
  public override fun clone(): JupyterDSSettings = super.clone() as JupyterDSSettings

  companion object {
    /**
     * Returns the single application-level instance.
     */
    fun getInstance(): JupyterDSSettings = service()
  }
}
