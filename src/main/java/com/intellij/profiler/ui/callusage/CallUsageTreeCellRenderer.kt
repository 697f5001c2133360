/*
 * Renders each row of a call-usage tree table as one horizontal panel: a right-aligned metric,
 * optional unfold and fold arrows, a recursion icon, a spacer and the call text. For every row,
 * getTreeCellRendererComponent first resets all optional parts, then builds a TreeNodeUIData from
 * the tree's MainCallTreeUIModel, and each update step shows only what that node needs. The hover
 * state from the mouse-aware base (highlightedRow and highlightedComponent) decides which link is
 * drawn hovered and which tooltip is set. mouseClicked reads the same state to fold, unfold or
 * open a focused subtree tab.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.icons.AllIcons
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.diff.produceDiffDependentValue
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.statistics.ProfilerUsageTriggerCollector
import com.intellij.profiler.ui.CommonProfilerTabNameWithId
import com.intellij.profiler.ui.MainCallTreeDataComponent
import com.intellij.profiler.ui.addFocusOnSubTreeTab
import com.intellij.profiler.ui.collapseRecursionCallsActionText
import com.intellij.profiler.ui.fractionToString
import com.intellij.profiler.ui.metricsStringWidth
import com.intellij.profiler.ui.flamechart.FlameChartColors
import com.intellij.profiler.ui.treetable.MouseAwareTreeCellRendererPanel
import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBTreeTable
import com.intellij.ui.components.panels.HorizontalLayout
import com.intellij.ui.render.RenderingUtil
import com.intellij.util.ui.JBEmptyBorder
import com.intellij.util.ui.JBUI
import com.intellij.xml.util.XmlStringUtil
import java.awt.Component
import java.awt.Dimension
import java.awt.event.MouseEvent
import javax.swing.Box
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingConstants
import org.jetbrains.annotations.TestOnly

internal class CallUsageTreeCellRenderer(
  treeTable: JBTreeTable,
  private val parentComponent: MainCallTreeDataComponent,
) : MouseAwareTreeCellRendererPanel(treeTable.tree) {

  companion object {
    data class TreeNodeUIData(
      val uiValue: TreeNodeUIValue,
      val visibleNodes: List<BaseCallStackElement>,
      val canBeFolded: Boolean,
      val recursionCount: Int,
    )

    /**
     * Gathers what a row needs from the model: the chain of folded nodes, the recursion count,
     * whether the node can be folded, and a value. The value comes from produceDiffDependentValue,
     * which picks between the two lambdas: Regular, with fractions and the toggled view fraction,
     * or Diff, with old and new values. Returns null when the first visible node's view has no
     * call, so the renderer keeps the empty, reset row.
     */
    fun createUIData(
      treeModel: MainCallTreeUIModel,
      delegatedTreeNode: CallTreeNode<out BaseCallStackElement>,
    ): TreeNodeUIData? {
      val maybeFoldedVisibleNodes = treeModel.getListOfNodesFoldedToRightNode(delegatedTreeNode)
      /**
       * A row that stands for several folded nodes never counts recursion. For example, a folded
       * list of 3 nodes gives 0, so the recursion icon appears only on single nodes.
       */
      val recursionCount =
        if (maybeFoldedVisibleNodes.size > 1) 0
        else treeModel.recursionCount(delegatedTreeNode)
      val canBeFolded = treeModel.canBeFolded(delegatedTreeNode)
      /**
       * Fractions are read from the view of the first node in the folded list, which need not be
       * delegatedTreeNode itself.
       */
      val uiNodeView = treeModel.getUIVisibleNodeView(maybeFoldedVisibleNodes.first())
      if (uiNodeView.call == null) return null
      return TreeNodeUIData(
        uiValue = delegatedTreeNode.data!!.produceDiffDependentValue(
          { value ->
            TreeNodeUIValue.Regular(
              value,
              uiNodeView.fractionOfParentCall,
              uiNodeView.fractionOfAllCalls,
              treeModel.treeNodeToggledViewFraction(uiNodeView)
            )
          },
          { oldValue, newValue -> TreeNodeUIValue.Diff(oldValue, newValue) }
        ),
        visibleNodes = maybeFoldedVisibleNodes.mapNotNull { it.data?.call },
        canBeFolded = canBeFolded,
        recursionCount = recursionCount
      )
    }
  }

  /**
   * Borders of the recursion icon: [STACKED_INSETS] (left offset 3) when a fold or unfold link is shown before it,
   * [INSETS] (left offset 0) otherwise.
   */
  private val STACKED_INSETS: JBEmptyBorder = JBUI.Borders.empty(3, 3, 0, 0)
  private val INSETS: JBEmptyBorder = JBUI.Borders.empty(3, 0, 0, 0)

  private val metrics: JBLabel = JBLabel()
  private val unfold: MouseAwareLabel = MouseAwareLabel("\u2193")
  private val fold: MouseAwareLabel = MouseAwareLabel("\u2191").apply { border = INSETS }
  private val recursionIcon: JBLabel = JBLabel(AllIcons.Gutter.RecursiveMethod)
  private val horizontalStrut: Component = Box.createHorizontalStrut(8)
  private val label: SimpleColoredComponent = SimpleColoredComponent()
  /**
   * Every component in optional is hidden at the start of each row. The ones in links are also the
   * hover and click targets, so metrics is never highlighted.
   */
  private val optional = arrayOf<JComponent>(metrics, unfold, fold, recursionIcon)
  private val links = arrayOf<JComponent>(unfold, fold, recursionIcon)

  init {
    layout = HorizontalLayout(0)
    add(metrics)
    add(unfold)
    add(fold)
    add(recursionIcon)
    add(horizontalStrut)
    add(label)
    metrics.border = JBUI.Borders.emptyRight(8)
    metrics.horizontalAlignment = SwingConstants.RIGHT

    // The metric column width is set once from the widest metric string plus the 8-pixel right
    // border, so the call text starts at the same x in every row.
    val width = tree.metricsStringWidth(true, parentComponent.isDiff) + 8
    if (metrics.width != width) metrics.preferredSize = Dimension(width, 0)
  }

  override fun getTreeCellRendererComponent(tree: JTree, value: Any?, selected: Boolean,
                                            expanded: Boolean, leaf: Boolean, row: Int, hasFocus: Boolean): CallUsageTreeCellRenderer {
    // The reset runs before the model cast and the data lookup, so the early returns below still
    // leave a blank row and not the previous row's parts.
    updateComponents(selected)

    val treeModel = tree.model as? MainCallTreeUIModel ?: return this
    @Suppress("UNCHECKED_CAST")
    val uiData = createUIData(treeModel, value as CallTreeNode<BaseCallStackElement>) ?: return this

    updateMetrics(uiData, selected)
    updateUnfoldLink(uiData, row)
    updateFoldLink(uiData, row)
    updateRecursionIcon(uiData, row)

    // The spacer appears only when an arrow is visible.
    horizontalStrut.isVisible = unfold.isVisible || fold.isVisible

    // A folded chain is drawn as its first and last call joined by an arrow. The calls in between
    // appear only in the unfold tooltip.
    if (uiData.visibleNodes.size > 1) {
      parentComponent.callStackElementRenderer.appendStackElementInRenderer(uiData.visibleNodes.first(), label, tree, selected)
      label.append(" \u2192 ", SimpleTextAttributes.GRAYED_ATTRIBUTES)
      parentComponent.callStackElementRenderer.appendStackElementInRenderer(uiData.visibleNodes.last(), label, tree, selected)
    }
    else {
      parentComponent.callStackElementRenderer.appendStackElementInRenderer(uiData.visibleNodes.first(), label, tree, selected)
    }

    return this
  }

  /**
   * Hides all optional components and resets colors; their visibility is then updated separately for each row.
   */
  private fun updateComponents(selected: Boolean) {
    optional.forEach { it.isVisible = false }
    label.clear()

    background = RenderingUtil.getBackground(tree, selected)
    toolTipText = null

    val foreground = RenderingUtil.getForeground(tree, selected)
    // Unselected rows draw links in the theme's link color. Selected rows use the selection
    // foreground so the links stay readable on the selection background.
    val hoverground = if (selected) foreground else JBUI.CurrentTheme.Link.Foreground.ENABLED
    links
      .filterIsInstance<MouseAwareLabel>()
      .forEach { label ->
        label.hoverground = hoverground
        label.foreground = hoverground
      }

    metrics.foreground = foreground
    label.foreground = foreground
  }

  private fun updateMetrics(uiData: TreeNodeUIData, selected: Boolean) {
    when (val uiValue = uiData.uiValue) {
      is TreeNodeUIValue.Regular -> {
        // The toggled view fraction gives both the percentage text and the fire color. Selected
        // rows keep the selection foreground for contrast. The Diff branch leaves metrics hidden.
        val frac = uiValue.toggledViewFraction.fractionValue
        if (!selected) metrics.foreground = FlameChartColors.getFireColor(frac.toDouble())
        metrics.isVisible = true
        metrics.text = fractionToString(frac)
      }
      is TreeNodeUIValue.Diff -> { }
    }
  }

  private fun updateUnfoldLink(uiData: TreeNodeUIData, row: Int) {
    val foldedNodes = uiData.visibleNodes

    // Only a chain of more than one visible node gets the unfold arrow.
    if (foldedNodes.size <= 1) return

    unfold.isVisible = true
    // When the hovered component in this row is the unfold arrow, the tooltip lists every folded
    // call, each indented 4px more than the one before. For example, the call at index 2 gets 8px.
    // Each name is escaped before it goes into the HTML.
    if ((highlightedRow == row) && (highlightedComponent == unfold)) {
      unfold.entered(null)

      val htmlText = HtmlBuilder()
        .append(HtmlChunk.div("margin-bottom: 12px; font-weight: bold").child(HtmlChunk.text(profilerMessage("settings.tooltips.showFilteredCalls"))))

      foldedNodes.forEachIndexed {
        index, element ->
        val node = XmlStringUtil.escapeString(parentComponent.callStackElementRenderer.getText(element))
        htmlText.append(HtmlChunk.div("padding-left: ${index * 4}px; white-space: nowrap").child(HtmlChunk.text(node)))
      }
      toolTipText = htmlText.wrapWithHtmlBody().toString()
    }
    else {
      unfold.exited(null)
    }
  }

  private fun updateFoldLink(uiData: TreeNodeUIData, row: Int) {
    // The fold arrow needs both the filterCalls setting and the model's consent for this node.
    if (settings.state.callTreeState.filterCalls && uiData.canBeFolded) {
      fold.isVisible = true
      if ((highlightedRow == row) && (highlightedComponent == fold)) {
        fold.entered(null)
        toolTipText = profilerMessage("settings.tooltips.hideFilteredCalls")
      }
      else {
        fold.exited(null)
      }
    }
  }

  private fun updateRecursionIcon(uiData: TreeNodeUIData, row: Int) {
    if (uiData.recursionCount > 0) {
      recursionIcon.isVisible = true
      // The border depends on whether either arrow is shown, so this step must run after the fold
      // and unfold updates.
      recursionIcon.border = if (unfold.isVisible || fold.isVisible) STACKED_INSETS else INSETS
      if ((highlightedRow == row) && (highlightedComponent == recursionIcon)) {
        toolTipText = collapseRecursionCallsActionText(uiData.recursionCount)
      }
    }
  }

  override fun mouseClicked(event: MouseEvent) {
    // Only primary-button clicks act.
    if (event.button != MouseEvent.BUTTON1) return

    // The path comes from the hovered row, not the selection, so a click acts on the row under the
    // link.
    val path = tree.getPathForRow(highlightedRow)

    when (highlightedComponent) {
      unfold -> UsageModelActions.unfold(tree, path)
      fold -> UsageModelActions.fold(tree, path)
      recursionIcon -> {
        // The usage event is logged before the model check, so it is recorded even when the cast
        // below fails.
        ProfilerUsageTriggerCollector.logSnapshotInteraction(
          parentComponent.project, ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.CT_RECURSION_COLLAPSE,
          CommonProfilerTabNameWithId.CALL_TREE
        )

        val treeModel = tree.model as? MainCallTreeUIModel ?: return
        @Suppress("UNCHECKED_CAST")
        val delegatedTreeNode = (path.lastPathComponent ?: return) as CallTreeNode<BaseCallStackElement>

        // Opens a subtree tab focused on the node's visible, possibly wrapped, tree node.
        parentComponent.addFocusOnSubTreeTab(
          treeModel.getUIVisibleNodeView(delegatedTreeNode).getMaybeWrappedVisibleTreeNode(), true
        )
      }
    }
  }

  /**
   * These links are the components the base class tracks for hover and clicks.
   */
  override fun getHighlightables(): Array<JComponent> = links

  /**
   * A row's value: Regular for a single snapshot with its fractions, or Diff with old and new
   * values for a comparison.
   */
  sealed interface TreeNodeUIValue {
    data class Regular(
      val value: Long,
      @TestOnly
      val fractionOfParentCall: Double,
      @TestOnly
      val fractionOfAllCalls: Double,

      val toggledViewFraction: MainCallTreeUIModel.TreeNodeToggledViewFraction,
    ) : TreeNodeUIValue
    data class Diff(
      val oldValue: Long,
      val newValue: Long
    ) : TreeNodeUIValue
  }
}
