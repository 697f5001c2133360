/*
 * Shows a call tree node as a flame graph, with a toolbar on the left, the scrollable graph in the
 * center and an optional filter slider on the right. Assigning `model` turns the node into a flame
 * graph model and pushes it into the panel. In diff mode the differential manager supplies both
 * the renderer and, when it can, the model. The selected or searched node is published through
 * `getData`, which click navigation, the context menu and copy all read. The slider turns its
 * position into a filter threshold that the renderer uses and that is kept in
 * `PropertiesComponent`.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.ide.TextCopyProvider
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.DataProvider
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowManagerListener
import com.intellij.profiler.AbstractProfilerToolWindowPanel
import com.intellij.profiler.CommonProfilerUISettings
import com.intellij.profiler.ProfilerToolWindowManager
import com.intellij.profiler.navigateToSourceWithSingleClick
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.ui.BaseCallStackElementRenderer
import com.intellij.profiler.ui.CommonProfilerTabNameWithId
import com.intellij.profiler.ui.SELECTED_TAB_COMPONENT_ID
import com.intellij.profiler.ui.MainCallTreeDataComponent
import com.intellij.profiler.ui.calltree.SELECTED_ELEMENT
import com.intellij.profiler.ui.diff.DifferentialFlameGraphTypeManager
import com.intellij.profiler.ui.flamegraph.CallUsageNodeFlameGraphModel
import com.intellij.profiler.ui.flamegraph.DefaultFlameGraphModel
import com.intellij.profiler.ui.flamegraph.DefaultFlameGraphTooltip
import com.intellij.profiler.ui.flamegraph.FlameGraphModel
import com.intellij.profiler.ui.flamegraph.FlameGraphMouseListener
import com.intellij.profiler.ui.flamegraph.FlameGraphPanel
import com.intellij.profiler.ui.flamegraph.getContextMenuPointData
import com.intellij.profiler.ui.flamegraph.FlameGraphRenderer
import com.intellij.profiler.ui.grouping.GroupingRule
import com.intellij.ui.IdeBorderFactory
import com.intellij.ui.SideBorder
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.components.BorderLayoutPanel
import java.awt.event.MouseEvent
import javax.swing.JSlider

class FlameGraphComponent(
  project: Project,
  private val parentComponent: MainCallTreeDataComponent,
  metric: ValueMetric,
  private val groupingRules: List<GroupingRule<BaseCallStackElement>>
) : BorderLayoutPanel(), Disposable, DataProvider {

  private val popup = CallUsagePopup.of(this, parentComponent)

  private val baseRenderer: BaseCallStackElementRenderer = parentComponent.callStackElementRenderer
  /**
   * Non-null only when the parent shows a diff. It then takes over creating the renderer and the
   * model.
   */
  val differentialFlameGraphTypeManager: DifferentialFlameGraphTypeManager? = when (parentComponent.isDiff) {
    true -> DifferentialFlameGraphTypeManager(this, baseRenderer, metric)
    else -> null
  }
  private val componentId: CommonProfilerTabNameWithId = CommonProfilerTabNameWithId.getFlameGraph(parentComponent.isSubComponent)

  val flameGraphPanel: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>
  private var filterSlider: JSlider? = null
  /**
   * Setting the same node again is ignored, so the flame graph model is not rebuilt needlessly.
   * Setting null shows an empty graph.
   */
  var model: CallTreeNode<BaseCallStackElement>? = null
    set(value) {
      if (field == value) {
        return
      }
      field = value
      update(value)
    }

  init {
    flameGraphPanel = object : FlameGraphPanel<CallTreeNode<BaseCallStackElement>>(project, componentId) {
      override fun onNodeSelected(event: MouseEvent?) {
        // Goes through `getData`, so a search result node wins over the clicked selection.
        val element = this@FlameGraphComponent.getData(SELECTED_ELEMENT.name) as? BaseCallStackElement ?: return
        navigateToSourceWithSingleClick(project, element, this, event)
      }
    }

    flameGraphPanel.model = FlameGraphModel.createEmptyModel()
    // Diff mode uses the manager's renderer. Otherwise `FlameChartColorsRenderer` is used, which
    // is the only type the filter slider acts on.
    val renderer: FlameGraphRenderer<CallTreeNode<BaseCallStackElement>> = differentialFlameGraphTypeManager?.createRenderer()
                                       ?: FlameChartColorsRenderer(baseRenderer, metric)
    flameGraphPanel.renderer = renderer
    flameGraphPanel.tooltip = DefaultFlameGraphTooltip(flameGraphPanel, flameGraphPanel.renderer)
    flameGraphPanel.isInverted = CommonProfilerUISettings.getInstance().state.flameGraphState.icicleGraph
    flameGraphPanel.addMouseListener(FlameGraphMouseListener(flameGraphPanel, parentComponent.project, popup))
    // The connection is tied to `flameGraphPanel`, so the listener is dropped when the panel is
    // disposed.
    val connection = project.messageBus.connect(flameGraphPanel)
    connection.subscribe(ToolWindowManagerListener.TOPIC, object : ToolWindowManagerListener {
      override fun stateChanged(toolWindowManager: ToolWindowManager, changeType: ToolWindowManagerListener.ToolWindowManagerEventType) {
        // Hiding any tool window hides the tooltip, so a tooltip is not left floating over hidden
        // content.
        if (changeType == ToolWindowManagerListener.ToolWindowManagerEventType.HideToolWindow) {
          flameGraphPanel.tooltip?.hide()
        }
      }
    })
    // Disposal chain is parent, then this, then the panel. `dispose()` itself is empty because the
    // registered children do the cleanup.
    Disposer.register(parentComponent, this)
    Disposer.register(this, flameGraphPanel)

    addToLeft(createActionToolbar().component.apply { border = IdeBorderFactory.createBorder(SideBorder.RIGHT) })
    addToCenter(flameGraphPanel.createScrollPane())
    setFilterSliderVisible(settings.state.flameGraphState.filterSlider)
    update(model)
  }

  fun setFilterSliderVisible(isVisible: Boolean) {
    // Removes any existing slider first, so repeated calls never stack two sliders on the right.
    filterSlider?.let { remove(it) }
    filterSlider = null
    if (isVisible) {
      filterSlider = createFilterSlider(flameGraphPanel)
      addToRight(filterSlider!!)
    } else {
      (flameGraphPanel.renderer as? FlameChartColorsRenderer)?.setFilterValue(0.0)
    }
    // Adding or removing a child changes the layout, which needs both a revalidate and a repaint.
    revalidate()
    repaint()
  }

  fun update(model: CallTreeNode<out BaseCallStackElement>?) {
    flameGraphPanel.model = when (model) {
      null -> FlameGraphModel.createEmptyModel()
      else -> createFlameGraphModel(model)
    }
  }

  private fun createFlameGraphModel(model: CallTreeNode<out BaseCallStackElement>): DefaultFlameGraphModel<CallTreeNode<BaseCallStackElement>> {
    // The differential manager may return null. The code then falls back to the plain call usage
    // model, and grouping rules are applied only on that path.
    differentialFlameGraphTypeManager?.createModel(model)?.let { return it }
    // The node arrives as `out`-projected, but the model type is invariant, so it is cast back.
    @Suppress("UNCHECKED_CAST")
    return CallUsageNodeFlameGraphModel(model as CallTreeNode<BaseCallStackElement>, groupingRules) as DefaultFlameGraphModel<CallTreeNode<BaseCallStackElement>>
  }

  override fun getData(dataId: String): Any? {
    if (SELECTED_TAB_COMPONENT_ID.`is`(dataId)) {
      return flameGraphPanel.componentId
    }

    // A search result node takes priority over the selected node for every key below.
    val usage = (flameGraphPanel.searchResultNode ?: flameGraphPanel.selectedNode)?.content
    return when {
      SELECTED_CALL_USAGE.`is`(dataId) -> usage
      SELECTED_ELEMENT.`is`(dataId) -> usage?.data?.call
      PlatformDataKeys.CONTEXT_MENU_POINT.`is`(dataId) -> when {
        usage != null -> flameGraphPanel.getContextMenuPointData(usage)
        else -> null
      }
      // The text is built from the usage captured when this provider was requested, not when the
      // copy runs.
      PlatformDataKeys.COPY_PROVIDER.`is`(dataId) ->
        object : TextCopyProvider() {
          override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
          override fun getTextLinesToCopy(): List<String> =
            listOfNotNull(usage?.let { flameGraphPanel.renderer.getDisplayableText(flameGraphPanel.model, it) })
        }
      else -> null
    }
  }

  override fun dispose() {}

  companion object {
    private const val FLAME_CHART_FILTER_VALUE_KEY = "idea.profiler.flame.chart.filter.value"
    private const val DEFAULT_FILTER_VALUE = 0.005f
    private const val MAX_FILTER_VALUE = 0.05

    /**
     * Walks the profiler tabs of every open project and finds every `FlameGraphComponent` nested
     * in those panels, for example to apply a settings change everywhere.
     */
    internal inline fun forEachFlameGraph(action: (FlameGraphComponent) -> Unit) {
      ProjectManager.getInstance().openProjects
        .flatMap { project ->
          ProfilerToolWindowManager.getInstance(project).getAllTabs().mapNotNull { it.component as? AbstractProfilerToolWindowPanel }
        }
        .flatMap { UIUtil.findComponentsOfType(it, FlameGraphComponent::class.java) }
        .forEach { action(it) }
    }

    fun createFilterSlider(flameGraphPanel: FlameGraphPanel<*>): JSlider {
      // Range is 1 to 100, starting at 1. The minimum of 1 caps the threshold at 0.05 × (1 − 0.01)
      // = 0.0495.
      val filterSlider = JSlider(1, 1, 100, 1)
      // The listener is added before the value is restored, so restoring it also fires the
      // listener and pushes the value to the renderer and to storage.
      filterSlider.addChangeListener {
        val filterValue = filterSlider.getFilterValue()
        (flameGraphPanel.renderer as? FlameChartColorsRenderer)?.setFilterValue(filterValue)
        PropertiesComponent.getInstance().setValue(FLAME_CHART_FILTER_VALUE_KEY, filterValue.toFloat(), DEFAULT_FILTER_VALUE)
        flameGraphPanel.repaint()
      }
      val value = PropertiesComponent.getInstance().getFloat(FLAME_CHART_FILTER_VALUE_KEY, DEFAULT_FILTER_VALUE)
      // Inverts `getFilterValue`. With the default 0.005 this gives (1 − 0.005 / 0.05) × 100 = 90,
      // and 90 maps back to 0.005.
      filterSlider.value = ((1.0 - value / MAX_FILTER_VALUE) * filterSlider.maximum).toInt()
      filterSlider.border = IdeBorderFactory.createBorder(SideBorder.LEFT)
      (flameGraphPanel.renderer as? FlameChartColorsRenderer)?.setFilterValue(filterSlider.getFilterValue())
      return filterSlider
    }

    // The slider at its maximum filters nothing; lower positions filter up to MAX_FILTER_VALUE.
    private fun JSlider.getFilterValue(): Double {
      // At position 50 of 100 this gives 0.5, so the threshold is 0.05 × 0.5 = 0.025.
      val position: Double = value.toDouble() / maximum
      return MAX_FILTER_VALUE * (1.0 - position)
    }
  }
}
