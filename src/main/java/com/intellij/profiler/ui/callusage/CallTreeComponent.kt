/*
 * Shows a profiler call tree as a tree table, with an optional callees list for the selected node
 * below it in a split pane. Setting `model` clears the callees cache and rebuilds the table model
 * through `update`. Selecting a node refreshes the callees list when it is visible, and can also
 * schedule a delayed jump to the source. The panel listens for filter changes on the application
 * message bus and disconnects in `dispose`. It is registered as a child of `parentComponent`, so
 * it is disposed with it.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.ide.TextCopyProvider
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.Disposer
import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.navigateToSourceWithSingleClick
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.CallTreeFilterListener
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CalleesListItem
import com.intellij.profiler.model.CalleesListModel
import com.intellij.profiler.model.RichCallTreeModel
import com.intellij.profiler.statistics.FusAwareSpeedSearchListener
import com.intellij.profiler.statistics.FusAwareTreeExpansionListener
import com.intellij.profiler.ui.CalleesListComponent
import com.intellij.profiler.ui.CascadeExpansion
import com.intellij.profiler.ui.CommonProfilerTabNameWithId
import com.intellij.profiler.ui.MainCallTreeDataComponent
import com.intellij.profiler.ui.SELECTED_TAB_COMPONENT_ID
import com.intellij.profiler.ui.applyDefaultBackground
import com.intellij.profiler.ui.calltree.SELECTED_ELEMENT
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.SideBorder
import com.intellij.ui.components.JBTreeTable
import com.intellij.ui.tree.ui.Control
import com.intellij.util.Alarm
import com.intellij.util.asSafely
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.intellij.util.ui.tree.TreeUtil

class CallTreeComponent(
  internal val parentComponent: MainCallTreeDataComponent,
  private val metric: ValueMetric
) : BorderLayoutPanel(), CallTreeFilterListener, DataProvider, Disposable {
  /**
   * Tab id shared by `getData` and the expansion and speed-search statistics listeners.
   */
  internal val componentId = CommonProfilerTabNameWithId.getCallTree(parentComponent.isSubComponent)
  private val myFusAwareTreeExpansionListener: FusAwareTreeExpansionListener = FusAwareTreeExpansionListener(
    parentComponent.project, componentId
  )

  val isDiff: Boolean get() = parentComponent.isDiff

  /**
   * The tree and the table share one mouse listener. The expansion statistics listener is wrapped
   * in `CascadeExpansion` rather than added to the tree directly.
   */
  val treeTable: JBTreeTable = JBTreeTable(MainCallTreeUIModel()).apply {
    setDefaultRenderer(Any::class.java, CallUsageTableCellRenderer(metric))
    tree.putClientProperty(Control.Painter.KEY, Control.Painter.COMPACT)
    tree.cellRenderer = CallUsageTreeCellRenderer(this, parentComponent)
    applyDefaultBackground()

    val listener = TreeTableMouseListener(this, this@CallTreeComponent)
    tree.addMouseListener(listener)
    table.addMouseListener(listener)
    tree.addTreeExpansionListener(CascadeExpansion(myFusAwareTreeExpansionListener))

    // The alarm lives as long as `parentComponent`. Each selection cancels the pending request, so
    // quick moves through the tree navigate only for the node that stays selected for 250 ms.
    val navigationDelayedAlarm = Alarm(parentComponent)
    tree.addTreeSelectionListener {
      // A hidden list is not refreshed here; the `calleesListVisible` setter catches up when the
      // list is shown again.
      if (calleesListVisible) {
        updateBottomCalleesList(selectedCallTreeNode())
      }
      if (parentComponent.currentTabInfo == CommonProfilerTabNameWithId.CALL_TREE &&
          CommonProfilerUISettings.getInstance().state.callTreeState.navigateToSelected) {
        // A node without a call returns here before the cancel, so an earlier pending navigation
        // still runs.
        val callStackElement: BaseCallStackElement = selectedCallTreeNode()?.data?.call ?: return@addTreeSelectionListener
        navigationDelayedAlarm.cancelAllRequests()
        navigationDelayedAlarm.addRequest({
                                            navigateToSourceWithSingleClick(parentComponent.project, callStackElement, tree)
                                          }, 250)
      }
    }
  }

  internal val popup = CallUsagePopup.of(this, parentComponent)

  /**
   * Equal models are ignored so the tree is not rebuilt for nothing. The cache is cleared first
   * because its keys are nodes of the previous tree.
   */
  var model: RichCallTreeModel<BaseCallStackElement>? = null
    set(model) {
      if (field == model) return
      field = model
      calleesListCache.clear()
      update(model)
    }

  private val bottomCalleesList = CalleesListComponent(parentComponent, this, metric)

  /**
   * Remembers callees list model pre-calculated for the tree node.
   * Values are soft, so that it's removed when the tree was updated.
   */
  internal val calleesListCache = ContainerUtil.createConcurrentSoftValueMap<CallTreeNode<BaseCallStackElement>, CalleesListModel<BaseCallStackElement, CalleesListItem<BaseCallStackElement>>>()

  /**
   * The last selected tree node for which the list of callees was updated.
   */
  @Volatile
  internal var lastCalleesListNode: CallTreeNode<out BaseCallStackElement>? = null

  /**
   * `true` makes a vertical split with the tree on top, starting at half and half; the list's
   * visibility comes from the saved setting.
   */
  private val splitter = OnePixelSplitter(true, 0.5f).apply {
    firstComponent = treeTable
    secondComponent = bottomCalleesList
    secondComponent!!.isVisible = CommonProfilerUISettings.getInstance().state.callTreeState.showCalleesList
  }

  /**
   * The connection has no parent disposable; `dispose` is what disconnects it.
   */
  private val messages = ApplicationManager.getApplication().messageBus.connect()

  /**
   * Returns null when the table holds some other model or nothing is selected. Otherwise it maps
   * the selected UI node to its visible node, which may be a wrapped node.
   */
  private fun selectedCallTreeNode(): CallTreeNode<BaseCallStackElement>? {
    val tableModel = treeTable.model as? MainCallTreeUIModel? ?: return null
    val selectedUINode = treeTable.tree.lastSelectedPathComponent ?: return null
    @Suppress("UNCHECKED_CAST")
    return tableModel.getUIVisibleNodeView(selectedUINode as CallTreeNode<BaseCallStackElement>).getMaybeWrappedVisibleTreeNode()
  }

  /**
   * Property initializers above run before this block, so `model` is still null here and `update`
   * starts with an empty tree and a hidden list.
   */
  init {
    Disposer.register(parentComponent, this)
    val actionToolbar = createActionToolbar().apply {
      component.border = JBUI.Borders.compound(
        IdeBorderFactory.createBorder(SideBorder.RIGHT),
        component.border
      )
    }

    addToLeft(actionToolbar.component)
    addToCenter(splitter)

    // Speed search matches the rendered call text; nodes without a call match against an empty
    // string.
    ExpandGroupsTreeSpeedSearch(parentComponent.groupingController, treeTable, {
      (it.lastPathComponent.asSafely<CallTreeNode<BaseCallStackElement>>()?.data?.call?.let(::nodeText)) ?: ""
    }).addChangeListener(FusAwareSpeedSearchListener(parentComponent.project, componentId))

    messages.subscribe(CallTreeFilterListener.TOPIC, this)
    update(model)
  }

  private fun update(model: RichCallTreeModel<BaseCallStackElement>?) {
    // A null model hides the callees list, leaving the saved setting as it is, and shows an empty
    // tree; a model shows the list again as the saved setting says.
    if (model == null) {
      splitter.secondComponent!!.isVisible = false
      treeTable.model = MainCallTreeUIModel()
      return
    }

    // A real model shows the list again only if the saved setting asks for it.
    splitter.secondComponent!!.isVisible = CommonProfilerUISettings.getInstance().state.callTreeState.showCalleesList
    treeTable.model = MainCallTreeUIModel(model, metric, shouldUseDiffColumns = isDiff).apply { groupingRules = parentComponent.groupingRules }
    // Selects the first row. When the tree has just one row, two levels are expanded so the user
    // sees more than a single root. This expansion is kept out of the expansion statistics.
    if (!treeTable.tree.isEmpty) {
      treeTable.tree.setSelectionRow(0)
      if (treeTable.tree.rowCount == 1) {
        FusAwareTreeExpansionListener.underSuppressedExpansion(treeTable.tree) { TreeUtil.expand(treeTable.tree, 2) }
      }
    }
  }

  /**
   * Called on filter changes from the bus; it asks the table model to fire a model change so the
   * rows are redrawn.
   */
  override fun settingsChanged() {
    settingsChanged(treeTable) { it.fireModelChanged() }
  }

  private fun updateBottomCalleesList(node: CallTreeNode<out BaseCallStackElement>?) {
    bottomCalleesList.setDataAsync(bottomCalleesListData(node, this))
  }

  /**
   * Reading reports the list's visibility; writing it also saves the setting.
   */
  var calleesListVisible: Boolean
    get() = splitter.secondComponent!!.isVisible
    set(value) {
      splitter.secondComponent!!.isVisible = value
      CommonProfilerUISettings.getInstance().state.callTreeState.showCalleesList = value
      val selectedNode = selectedCallTreeNode()
      // Identity check against the node the list was last built for: toggling the list off and on
      // with the same selection does not recompute it.
      if (selectedNode !== lastCalleesListNode) {
        updateBottomCalleesList(selectedNode)
      }
    }

  //region Data & Misc
  internal fun nodeText(node: BaseCallStackElement): String = parentComponent.callStackElementRenderer.getText(node)

  /**
   * Answers data requests from actions: tab id, selected node and its call, model root, and a copy
   * provider.
   */
  override fun getData(dataId: String): Any? {
    return when {
      SELECTED_TAB_COMPONENT_ID.`is`(dataId) -> componentId
      SELECTED_CALL_USAGE.`is`(dataId) -> selectedCallTreeNode()
      SELECTED_ELEMENT.`is`(dataId) -> selectedCallTreeNode()?.data?.call
      MODEL_ROOT.`is`(dataId) -> model?.callTree
      PlatformDataKeys.COPY_PROVIDER.`is`(dataId) -> {
        // The selection is captured when the provider is created, not when the copy runs.
        val usage = treeTable.tree.lastSelectedPathComponent
        object : TextCopyProvider() {
          override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

          /**
           * Copies one line, the text of the last visible node in the row's UI data; returns null
           * when nothing was selected or no UI data can be built.
           */
          override fun getTextLinesToCopy(): Collection<String?>? {
            if (usage == null) return null
            val tree = treeTable.tree.model as MainCallTreeUIModel
            @Suppress("UNCHECKED_CAST")
            val data = CallUsageTreeCellRenderer.createUIData(tree, usage as CallTreeNode<BaseCallStackElement>) ?: return null
            return listOf<String?>(nodeText(data.visibleNodes.last()))
          }
        }
      }

      else -> null
    }
  }

  /**
   * Only the bus connection is released here; the navigation alarm follows `parentComponent`'s
   * lifetime.
   */
  override fun dispose() {
    messages.disconnect()
  }
  //endregion
}
