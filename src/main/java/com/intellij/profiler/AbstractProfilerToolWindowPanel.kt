/*
 * Base for profiler tool-window panels. Subclasses fill myToolbarActions and call updateToolbar,
 * and supply the content, tab title and time; snapshotFile and onPanelAdd are optional hooks.
 */
package com.intellij.profiler

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.ui.SimpleToolWindowPanel
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.content.Content
import java.io.File
import javax.swing.JComponent
import javax.swing.JPanel

abstract class AbstractProfilerToolWindowPanel : SimpleToolWindowPanel(false, true), Disposable {
  protected val myToolbarActions = mutableListOf<AnAction>()

  fun updateToolbar() {
    // An empty action list removes any toolbar rather than showing an empty one.
    if (myToolbarActions.isEmpty()) {
      toolbar = null
      return
    }
    // A new toolbar is built from the list's current contents, so call this again after changing
    // it; false makes it vertical.
    val actionToolbar: ActionToolbar = ActionManager.getInstance().createActionToolbar("ProfilerPanel", DefaultActionGroup(myToolbarActions), false)
    // Actions take their data context from this panel.
    actionToolbar.targetComponent = this
    toolbar = actionToolbar.component
  }

  abstract val content: Content

  @NlsContexts.TabTitle
  abstract val tabName: String

  open val snapshotFile: File?
    get() = null

  open fun onPanelAdd() {}

  abstract val time: Long

  override fun dispose() {
    // Disposal swaps in an empty panel so the panel stops holding the previous content component.
    setContent(JPanel() as JComponent)
  }
}
