/*
 * Builds the context menu for a selected call in the profiler's call views. The constructor fills
 * one action group in a fixed order, and show turns it into a Swing popup. Which focus and
 * transform actions appear depends on the kind of component that opened the menu. The actions hold
 * no selection: the two suppliers read the selected call usage or element from each event's data
 * context.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.profiler.actions.DefaultNavigateToSourceAction
import com.intellij.profiler.actions.dataContextBasedCopyFrameAction
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.parentsIterable
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.ui.MainCallTreeDataComponent
import com.intellij.profiler.ui.calltree.SELECTED_ELEMENT
import java.awt.Component
import java.awt.datatransfer.StringSelection
import javax.swing.JComponent

internal class CallUsagePopup private constructor(caller: Component, private val parent: MainCallTreeDataComponent) : DefaultActionGroup() {
  companion object {
    fun of(caller: Component, parent: MainCallTreeDataComponent) = CallUsagePopup(caller, parent)
  }

  private val usageSupplier: CallUsageSupplier = { it.getData(SELECTED_CALL_USAGE) }

  private val elementSupplier: ElementSupplier = { it.getData(SELECTED_ELEMENT) }

  init {
    DefaultNavigateToSourceAction().run {
      // The caller must be a JComponent or this cast throws; the navigate shortcut is bound to
      // that component.
      registerCustomShortcutSet(caller as JComponent, parent)
      add(this)
    }

    // Focus actions are added only for views other than the caller: a flame graph caller gets no
    // flame-chart focus action, and a call tree caller gets no call-tree one.
    if (caller !is FlameGraphComponent) {
      add(parent.createFocusInFlameChartAction(usageSupplier))
    }
    if (caller !is CallTreeComponent) {
      add(parent.createFocusInCallTreeAction(usageSupplier))
    }
    add(parent.createFocusInMethodsListAction(elementSupplier))

    add(ActionManager.getInstance().getAction("Profiler.OpenTreesInNewTabGroup"))

    if (caller is CallTreeComponent) {
      add(ActionManager.getInstance().getAction("Profiler.TransformMainTreeGroup"))
    }
    add(dataContextBasedCopyFrameAction)

    add(object : DumbAwareAction(profilerMessage("action.copy.stack.text"), profilerMessage("action.copy.stack.description"), null) {
      override fun actionPerformed(e: AnActionEvent) {
        ProfilerUsageTriggerCollector.logSnapshotInteraction(ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_COPY_STACK_TO_FRAME, e)
        CopyPasteManager.getInstance().setContents(StringSelection(
          getStack(usageSupplier(e))
            .filterNotNull()
            .joinToString(separator = "\n") { parent.callStackElementRenderer.getText(it) }
        ))
      }

      // The selected call followed by the calls of its ancestors, without the root
      fun getStack(node: CallTreeNode<out BaseCallStackElement>?): List<BaseCallStackElement?> {
        // A null node gives a one-item list holding null, which disables the action in update.
        // Otherwise the node's own call comes first, then the parents' calls with the last entry
        // dropped; e.g. if parentsIterable yields B, A, R, the list is call, B's call, A's call.
        val call = node?.data?.call
        return listOf(call) + if (node != null) node.parentsIterable().toList().dropLast(1).map { it.data?.call } else emptyList()
      }

      override fun getActionUpdateThread(): ActionUpdateThread {
        // Update runs off the UI thread and walks the parent chain through getStack each time.
        return ActionUpdateThread.BGT
      }

      override fun update(e: AnActionEvent) {
        val presentation = e.presentation
        // Enabled only when every frame has a call, so the copied text never skips a level.
        presentation.isEnabled = getStack(usageSupplier(e)).none { it == null }
      }
    })
  }

  fun show(component: Component, x: Int, y: Int) {
    val popupMenu = ActionManager.getInstance().createActionPopupMenu("CallUsage", this)
    (popupMenu.component).show(component, x, y)
  }
}
