/*
 * Editor action that runs the current cell and then moves on: it focuses the next cell if one
 * exists below, or otherwise inserts a new cell. The handler is a singleton that hands its data
 * context to runCellSelectBelow in the companion, so other code in the module can start the same
 * sequence. The whole sequence runs inside the notebook editor's position keeper, so the scroll
 * position is held while the chained actions change the layout.
 */
package com.intellij.jupyter.core.core.impl.actions.run

import com.intellij.jupyter.core.core.impl.actions.JupyterActonUpdater
import com.intellij.jupyter.core.core.impl.actions.jupyterActionUpdater
import com.intellij.jupyter.core.jupyter.actions.ActionDestination
import com.intellij.jupyter.core.jupyter.helper.JupyterActionHelper
import com.intellij.jupyter.core.jupyter.helper.getEditor
import com.intellij.notebooks.ui.editor.actions.JupyterEditorAction
import com.intellij.notebooks.visualization.ui.getNotebookEditor
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.actionSystem.EditorAction

class NotebookRunCellSelectBelowAction : EditorAction(Handler), JupyterEditorAction, ActionRemoteBehaviorSpecification.Frontend {
  internal object Handler : NotebookActionHandler() {
    override fun doExecute(editor: Editor, caret: Caret?, dataContext: DataContext) {
      runCellSelectBelow(dataContext)
    }
  }

  /**
   * The updater is fixed here, with no override hook, unlike in the insert-below action.
   */
  private val actionUpdater: JupyterActonUpdater = jupyterActionUpdater

  override fun update(event: AnActionEvent) {
    actionUpdater.update(this, event)
  }

  companion object {
    const val ID: String = "NotebookRunCellSelectBelowAction"

    internal fun runCellSelectBelow(dataContext: DataContext) {
      // Each of these guards returns without running anything: no editor, no notebook editor, or
      // no position keeper.
      val editor = getEditor(dataContext) ?: return
      val notebookEditor = getNotebookEditor(editor) ?: return

      val editorPositionKeeper = notebookEditor.editorPositionKeeper ?: return
      editorPositionKeeper.keepScrollingPositionWhile {
        val event = AnActionEvent.createEvent(dataContext, null, "in-action", ActionUiKind.NONE, null)

        ActionManager.getInstance().getAction("NotebookRunCellAction")
          .actionPerformed(event)

        // The check uses the event's data context after the run action has finished. Example:
        // running the third of three cells finds no interval DOWN, so a cell is inserted below;
        // running the first cell focuses the second.
        val actionToPerform = if (JupyterActionHelper.getNextInterval(event.dataContext, ActionDestination.DOWN) != null) {
          "NotebookFocusNextCellAfterRunAction"
        }
        else {
          "NotebookInsertCellBelowAction"
        }

        ActionManager.getInstance().getAction(actionToPerform)
          .actionPerformed(event)
      }
    }
  }
}
