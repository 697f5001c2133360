/*
 * Shows call-tree data as a tree-table with one popup menu, user actions above the copy-frame
 * action, installed on both the tree and the table halves. Both halves also get usage-tracking
 * mouse listeners. For the action system, getData exposes the tab component id, the selected
 * BaseCallStackElement and a copy provider. The last two read the tree's last selected path
 * component and unwrap it through selectedItem.
 */
package com.intellij.profiler.ui.calltree

import com.intellij.ide.TextCopyProvider
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.Project
import com.intellij.profiler.actions.dataContextBasedCopyFrameAction
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValue
import com.intellij.profiler.statistics.FusAwareMouseAdapter
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import com.intellij.profiler.ui.SELECTED_TAB_COMPONENT_ID
import com.intellij.profiler.ui.ProfilerTabComponentNameWithId
import com.intellij.ui.PopupHandler
import com.intellij.ui.components.JBTreeTable

class CallWithValueTreeTable(
  project: Project,
  private val renderer: BaseCallStackElementRenderer,
  private val componentId: ProfilerTabComponentNameWithId,
  model: CallWithValueTreeTableModel = CallWithValueTreeTableModel(CallTreeNode.empty<BaseCallStackElement>())
) : JBTreeTable(model), DataProvider {
  private val copyActions = DefaultActionGroup(dataContextBasedCopyFrameAction)
  private val userActions = DefaultActionGroup()
  /**
   * Order matters for the menu: user-installed actions appear before the copy actions.
   */
  private val group = DefaultActionGroup(userActions, copyActions)

  init {
    // Both halves share the same group and place name, so right-clicking either side shows an
    // identical menu.
    PopupHandler.installPopupMenu(tree, group, "CallTreeTableViewPopup")
    PopupHandler.installPopupMenu(table, group, "CallTreeTableViewPopup")

    tree.addMouseListener(FusAwareMouseAdapter(project, componentId))
    table.addMouseListener(FusAwareMouseAdapter(project, componentId))
  }

  fun installAction(action: AnAction) {
    // Added to the shared userActions group, so the action shows up in both popups above the copy
    // entries.
    userActions.addAction(action)
  }

  override fun getData(dataId: String): Any? {
    if (SELECTED_TAB_COMPONENT_ID.`is`(dataId)) {
      return componentId
    }
    if (SELECTED_ELEMENT.`is`(dataId)) {
      // Yields null when nothing is selected or the node does not wrap a BaseCallStackElement
      // call.
      return tree.getLastSelectedPathComponent()?.let { selectedItem(it) }
    }
    if (PlatformDataKeys.COPY_PROVIDER.`is`(dataId)) {
      return copyProvider
    }
    return null
  }

  private val copyProvider: TextCopyProvider = object : TextCopyProvider() {
    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

    override fun getTextLinesToCopy(): List<String>? {
      // Copies a single line, the renderer's text for the selected element; null when there is no
      // selection or no stack element.
      return selectedItem(tree.getLastSelectedPathComponent() ?: return null)?.let { getText(it)?.let { listOf(it) } }
    }
  }

  fun selectedItem(node: Any): BaseCallStackElement? {
    // Only CallTreeNode nodes are considered; anything else returns null.
    node as? CallTreeNode<Any> ?: return null
    return (node.data as? CallWithValue<*>)?.call as? BaseCallStackElement
  }

  fun getText(node: BaseCallStackElement): String {
    return renderer.getText(node)
  }
}
