/*
 * Context-menu action on profiler tabs that reveals the tab's snapshot file in the system file
 * manager, and @JvmStatic lets Java callers use openFile directly.
 */
package com.intellij.profiler

import com.intellij.ide.actions.RevealFileAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowContextMenuActionBase
import com.intellij.ui.content.Content
import java.io.File
import kotlin.jvm.JvmStatic

class RevealSnapshotAction : ToolWindowContextMenuActionBase() {

  init {
    templatePresentation.setText(RevealFileAction.getActionName())
  }

  override fun update(e: AnActionEvent, toolWindow: ToolWindow, content: Content?) {
    // Visible only in the tool window with id "Profiler" and only for tabs whose panel has a
    // snapshot file.
    e.presentation.setEnabledAndVisible("Profiler" == toolWindow.id && getFile(content) != null)
  }

  override fun actionPerformed(e: AnActionEvent, toolWindow: ToolWindow, content: Content?) {
    getFile(content)?.let { openFile(it) }
  }

  private fun getFile(content: Content?): File? {
    return (content?.component as? AbstractProfilerToolWindowPanel)?.snapshotFile
  }

  companion object {
    @JvmStatic
    fun openFile(file: File) {
      // The existence check runs on a pooled thread to keep disk access off the caller, and the
      // missing-file dialog goes back through invokeLater because dialogs need the UI thread.
      ApplicationManager.getApplication().executeOnPooledThread {
        if (file.exists()) {
          RevealFileAction.openFile(file)
        }
        else ApplicationManager.getApplication().invokeLater {
          Messages.showErrorDialog(
            profilerMessage("dialog.snapshot.does.not.exist.message", file.absolutePath),
            profilerMessage("dialog.snapshot.does.not.exist.title")
          )
        }
      }
    }
  }
}
