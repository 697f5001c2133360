/*
 * Editor action that runs the current notebook cell and then inserts a new cell below it, by
 * calling two registered actions in turn with one shared event. Whether it is enabled is decided
 * by an updater, which is created once per instance through an overridable factory method.
 */
package com.intellij.jupyter.core.core.impl.actions.run

import com.intellij.jupyter.core.core.impl.actions.JupyterActonUpdater
import com.intellij.jupyter.core.core.impl.actions.jupyterActionUpdater
import com.intellij.notebooks.ui.editor.actions.JupyterEditorAction
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.actionSystem.EditorAction

open class NotebookRunCellInsertBelowAction : EditorAction(Handler()), JupyterEditorAction {


  class Handler : NotebookActionHandler() {
    override fun doExecute(editor: Editor, caret: Caret?, dataContext: DataContext) {
      // The event carries the handler's data context, the place "in-action", and no input event or
      // presentation, so both actions see the same context.
      val event = AnActionEvent.createEvent(dataContext, null, "in-action", ActionUiKind.NONE, null)

      ActionManager.getInstance().getAction("NotebookRunCellAction")
        .actionPerformed(event)

      // Insertion starts only after the run action's actionPerformed has returned.
      ActionManager.getInstance().getAction("NotebookInsertCellBelowAction")
        .actionPerformed(event)
    }
  }

  companion object {
    const val ID: String = "NotebookRunCellInsertBelowAction"
  }

  /**
   * The factory runs while this base class is being constructed, so an override must not read
   * fields of its own subclass.
   */
  private val actionUpdater: JupyterActonUpdater = createActionUpdater()

  /**
   * Final, so subclasses can change enablement only by overriding createActionUpdater.
   */
  final override fun update(e: AnActionEvent) {
    actionUpdater.update(this, e)
  }

  open fun createActionUpdater(): JupyterActonUpdater = jupyterActionUpdater
}
