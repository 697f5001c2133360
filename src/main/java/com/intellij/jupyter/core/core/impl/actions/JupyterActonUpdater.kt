/*
 * Defines a single-method hook that updates a notebook action's presentation, plus a default that
 * enables and shows actions only when the event's editor belongs to a notebook file.
 */
package com.intellij.jupyter.core.core.impl.actions

import com.intellij.jupyter.core.core.impl.actions.NotebookCellLinesEditorUtils.notebookVirtualFile
import com.intellij.jupyter.core.jupyter.helper.getEditor
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

/**
 * Decides whether a notebook action is available for an event.
 */
fun interface JupyterActonUpdater {
  /**
   * Sets the presentation of e; the default implementation ignores action.
   */
  fun update(action: AnAction, e: AnActionEvent)
}

/** Shows notebook actions only in editors of notebook files. */
val jupyterActionUpdater: JupyterActonUpdater = JupyterActonUpdater { _, e ->
  e.presentation.isEnabledAndVisible = getEditor(e.dataContext)?.notebookVirtualFile != null
}
