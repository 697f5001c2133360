/*
 * Checks the combined notebook run actions. Each one runs other actions, looked up by id, in a
 * fixed order. Stub actions registered under those ids record their id in `performed`, so the
 * tests can read which actions ran and in what order. The editor text holds a code cell and a
 * markdown cell, and the caret line picks the current cell. Only an editor of an .ipynb file
 * counts as a notebook editor.
 */
package com.intellij.jupyter.core.core.impl.actions.run

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.impl.SimpleDataContext
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.VirtualFile
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class NotebookRunCellActionsTest {
  /**
   * Ids of the stub actions in the order they were run.
   */
  private val performed = mutableListOf<String>()

  init {
    // The init block runs before the `project` initializer below, so the application exists before
    // both the action registrations and the project construction.
    ApplicationImpl(isUnitTestMode = true)
    for (id in listOf("NotebookRunCellAction", "NotebookInsertCellBelowAction", "NotebookFocusNextCellAfterRunAction")) {
      ActionManager.getInstance().registerAction(id, object : AnAction() {
        override fun actionPerformed(e: AnActionEvent) { performed += id }
      })
    }
  }

  private val project = ProjectImpl("demo", null)

  private fun editor(fileName: String, caretLine: Int) =
    EditorImpl(DocumentImpl("#%%\nx = 1\n#%% md\n# Title"), project, VirtualFile(Path.of(fileName))).apply {
      caretModel.moveToOffset(document.getLineStartOffset(caretLine))
    }

  private fun event(editor: EditorImpl) =
    AnActionEvent.createEvent(SimpleDataContext.builder().add(CommonDataKeys.EDITOR, editor).build(), null, "test", ActionUiKind.NONE, null)

  @Test
  fun `run and insert below runs the cell, then inserts one below`() {
    NotebookRunCellInsertBelowAction().actionPerformed(event(editor("nb.ipynb", 1)))
    assertEquals(listOf("NotebookRunCellAction", "NotebookInsertCellBelowAction"), performed)
  }

  @Test
  fun `run and select below moves to the next cell, or inserts one after the last, keeping the scroll position`() {
    val first = editor("nb.ipynb", 1)
    // The editor is scrolled first, so the check after the action can show that the scroll
    // position was kept.
    first.scrollingModel.scrollTo(LogicalPosition(1, 0), ScrollType.CENTER)
    NotebookRunCellSelectBelowAction().actionPerformed(event(first))
    assertEquals(listOf("NotebookRunCellAction", "NotebookFocusNextCellAfterRunAction"), performed)
    assertEquals(LogicalPosition(1, 0), first.scrollingModel.position)

    performed.clear()
    // From the last cell there is no next cell to focus, so the action inserts a cell below
    // instead.
    NotebookRunCellSelectBelowAction().actionPerformed(event(editor("nb.ipynb", 3)))
    assertEquals(listOf("NotebookRunCellAction", "NotebookInsertCellBelowAction"), performed)
  }

  @Test
  fun `notebook actions are shown and run only in notebook editors`() {
    // A .py editor: neither action may run anything, and update must hide the action. The same
    // action shows for the notebook editor.
    val script = event(editor("script.py", 1))
    NotebookRunCellInsertBelowAction().actionPerformed(script)
    NotebookRunCellSelectBelowAction().actionPerformed(script)
    assertEquals(emptyList(), performed)

    val action = NotebookRunCellSelectBelowAction()
    action.update(script)
    assertFalse(script.presentation.isEnabledAndVisible)
    val notebook = event(editor("nb.ipynb", 1))
    action.update(notebook)
    assertTrue(notebook.presentation.isEnabledAndVisible)
  }
}
