/*
 * Builds the vertical action toolbars for the flame graph and call tree views, and provides a
 * helper that keeps a tree's state across model changes. Each toolbar function fills a
 * DefaultActionGroup with its actions, including a "view settings" popup group. It then asks
 * ActionManager for a toolbar whose target component is the view, so the actions take their
 * context from it. The flame graph toggles write into the shared CommonProfilerUiOptions
 * flameGraphState and push the new value to every open flame graph through forEachFlameGraph.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.icons.AllIcons
import com.intellij.ide.CommonActionsManager
import com.intellij.ide.util.treeView.TreeState
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.DumbAwareToggleAction
import com.intellij.profiler.CommonProfilerUiOptions
import com.intellij.profiler.commonProfilerMessage
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.FusAwareActionGroup
import com.intellij.profiler.statistics.FusAwareTreeExpander
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.Companion.logSnapshotInteraction
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.FG_ICICLE_GRAPH
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.FG_NODES_FILTER
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.FG_STICKY_TEXT
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_PRESENTATION_SETTINGS
import com.intellij.profiler.ui.flamegraph.CaptureImageActionGroup
import com.intellij.profiler.ui.flamegraph.ResetZoomAction
import com.intellij.profiler.ui.flamegraph.ShowSearchToolbar
import com.intellij.profiler.ui.flamegraph.ZoomInAction
import com.intellij.profiler.ui.flamegraph.ZoomOutAction
import com.intellij.profiler.ui.flamegraph.internal.ToggleFlameGraphViewAction
import com.intellij.profiler.ui.flamegraph.internal.ToggleNavigateSingleClickAction
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.components.JBTreeTable

/**
 * The zoom, capture and search actions all receive the same flameGraphPanel, so they act on the
 * panel this component shows.
 */
fun FlameGraphComponent.createActionToolbar(): ActionToolbar {
  val actionGroup = DefaultActionGroup()
  // We assume that FlameGraphPanel instance is shared between toolbar & panel
  actionGroup.add(ZoomInAction(flameGraphPanel))
  actionGroup.add(ZoomOutAction(flameGraphPanel))
  actionGroup.add(ResetZoomAction(flameGraphPanel))

  val style = FusAwareActionGroup(PROFILER_PRESENTATION_SETTINGS)
  style.templatePresentation.icon = AllIcons.Actions.Show
  style.templatePresentation.text = profilerMessage("settings.callTree.viewSettings")
  // isPopup makes the settings group open as a dropdown instead of placing its children directly
  // on the toolbar.
  style.isPopup = true
  style.add(object : DumbAwareToggleAction(commonProfilerMessage("ui.flamechart.actions.icicleGraph")) {
    override fun isSelected(e: AnActionEvent): Boolean {
      // The toggle state lives in the shared settings object, not in the action, so every toolbar
      // reads the same value; the cast fails if settings.state is not a CommonProfilerUiOptions.
      return (settings.state as CommonProfilerUiOptions).flameGraphState.icicleGraph
    }

    override fun setSelected(e: AnActionEvent, state: Boolean) {
      // The interaction is logged, then the setting is stored, and then every open flame graph is
      // updated, not only this one, so all of them flip orientation together.
      logSnapshotInteraction(FG_ICICLE_GRAPH, e, state)
      (settings.state as CommonProfilerUiOptions).flameGraphState.icicleGraph = state
      FlameGraphComponent.forEachFlameGraph { it.flameGraphPanel.isInverted = state }
    }

    // BGT lets isSelected run off the UI thread; it only reads a settings field.
    override fun getActionUpdateThread() = ActionUpdateThread.BGT
  })
  style.add(object : DumbAwareToggleAction(commonProfilerMessage("ui.flamechart.actions.stickyText")) {
    override fun isSelected(e: AnActionEvent): Boolean {
      return (settings.state as CommonProfilerUiOptions).flameGraphState.stickyText
    }

    override fun setSelected(e: AnActionEvent, state: Boolean) {
      logSnapshotInteraction(FG_STICKY_TEXT, e, state)
      (settings.state as CommonProfilerUiOptions).flameGraphState.stickyText = state
      // Sticky text changes no panel property; each open panel is only repainted after the setting
      // is stored.
      FlameGraphComponent.forEachFlameGraph { it.flameGraphPanel.repaint() }
    }

    override fun getActionUpdateThread() = ActionUpdateThread.BGT
  })
  style.add(object : DumbAwareToggleAction(commonProfilerMessage("ui.flamechart.actions.filterSlider")) {
    override fun isSelected(e: AnActionEvent): Boolean {
      return (settings.state as CommonProfilerUiOptions).flameGraphState.filterSlider
    }

    override fun setSelected(e: AnActionEvent, state: Boolean) {
      logSnapshotInteraction(FG_NODES_FILTER, e, state)
      (settings.state as CommonProfilerUiOptions).flameGraphState.filterSlider = state
      // Shows or hides the filter slider on each open flame graph to match the new setting.
      FlameGraphComponent.forEachFlameGraph { it.setFilterSliderVisible(state) }
    }

    override fun getActionUpdateThread() = ActionUpdateThread.BGT
  })
  // The flame graph view toggle is offered only in the new UI.
  if (ExperimentalUI.isNewUI()) style.add(ToggleFlameGraphViewAction())
  style.add(ToggleNavigateSingleClickAction())
  actionGroup.add(style)

  actionGroup.add(CaptureImageActionGroup(flameGraphPanel))
  actionGroup.add(ShowSearchToolbar(flameGraphPanel).apply {
    // Binds the standard Find shortcut to the search action, scoped to flameGraphPanel.
    registerCustomShortcutSet(CommonShortcuts.getFind(), flameGraphPanel)
  })
  // Extra actions are added only when differentialFlameGraphTypeManager is non-null.
  differentialFlameGraphTypeManager?.let {
    actionGroup.add(it.createActions())
  }

  return ActionManager.getInstance()
    .createActionToolbar("ProfilerFlameGraph", actionGroup, false)
    .apply {
      // Setting targetComponent to the component itself lets the actions resolve their data
      // context from it.
      targetComponent = this@createActionToolbar
    }
}

fun CallTreeComponent.createActionToolbar(): ActionToolbar {
  val actionGroup = DefaultActionGroup()

  val commonActionsManager = CommonActionsManager.getInstance()
  // Collapse-all goes through this expander wrapped around the tree, not through the tree
  // directly.
  val treeExpander = FusAwareTreeExpander(treeTable.tree)

  actionGroup.add(ActionManager.getInstance().getAction("Profiler.OpenTreesInNewTabGroup"))
  actionGroup.addSeparator()
  actionGroup.add(commonActionsManager.createCollapseAllAction(treeExpander, treeTable.tree))

  actionGroup.add(FusAwareActionGroup(PROFILER_PRESENTATION_SETTINGS).apply {
    templatePresentation.icon = AllIcons.Actions.Show
    templatePresentation.text = profilerMessage("settings.callTree.viewSettings")
    isPopup = true
    // The two percent display options are left out for diff trees, while the filter and small-node
    // options stay.
    if (!isDiff) {
      add(PercentsOfAllAction(this@createActionToolbar, profilerMessage("settings.callTree.percentsOfAll")))
      add(PercentsOfParentAction(this@createActionToolbar, profilerMessage("settings.callTree.percentsOfParent")))
      addSeparator()
    }
    add(FilterAction(this@createActionToolbar, profilerMessage("settings.callTree.filter")))
    addSeparator()
    add(TreeTableHideSmallNodesAction(treeTable))
    add(ToggleNavigateSingleClickAction())
  })
  actionGroup.addSeparator()

  actionGroup.add(CalleeListAction(
    this@createActionToolbar,
    profilerMessage("ui.show.callee.list.action.text"),
    profilerMessage("ui.show.callee.list.action.description"),
    AllIcons.Actions.ListFiles
  ))

  return ActionManager.getInstance()
    .createActionToolbar("CallTreeComponent", actionGroup, false)
    .apply {
      // The target here is the tree table, not the whole component, so context lookups start at
      // the table.
      targetComponent = this@createActionToolbar.treeTable
    }
}

// Keeps the tree's expansion/selection state while the model is updated
fun settingsChanged(treeTable: JBTreeTable, notify: (MainCallTreeUIModel) -> Unit = {}) {
  // Expansion and selection are captured before notify changes the model and reapplied afterwards;
  // with the default no-op notify the state is simply captured and restored.
  val treeState = TreeState.createOn(treeTable.tree)
  // The cast fails unless the tree's model is a MainCallTreeUIModel.
  val model = treeTable.tree.model as MainCallTreeUIModel
  notify(model)
  treeState.applyTo(treeTable.tree)
}
