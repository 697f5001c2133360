/*
 * Wraps a flame graph node so it can act as a group root with a fold/unfold icon, taking its
 * content, depth and horizontal extent from the wrapped node. Fold state lives on the shared
 * group, so toggling one root flips every root that holds the same group object. drawIcon records
 * where the icon was painted, and containsIcon tests against that position. The icon shown depends
 * on the current fold state.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.icons.AllIcons
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.ui.grouping.FoldingNodesGroup
import java.awt.Graphics2D
import java.util.function.IntUnaryOperator
import javax.swing.Icon
import org.jetbrains.annotations.ApiStatus

/**
 * This node constitutes a root of the group with a fold/unfold button.
 * Folded/unfolded attribute is attached to the group object so all nodes with the same group can be folded/unfolded in one go.
 */
@ApiStatus.Experimental
class GroupRootFlameGraphNode<Call>(
  private val originalNode: FlameGraphNode<CallTreeNode<Call>>,
  val group: FoldingNodesGroup<Call>,
) : FlameGraphNode<CallTreeNode<Call>> {
  /**
   * Callers set this flag; while it is false, containsIcon never reports a hit, even after
   * drawIcon has stored a position.
   */
  var isIconVisible = false

  override val content: CallTreeNode<Call>
    get() = originalNode.content

  override val depth: Int
    get() = originalNode.depth

  override val end: Double
    get() = originalNode.end

  override val start: Double
    get() = originalNode.start

  override fun contains(value: Double, depth: Int): Boolean =
    originalNode.contains(value, depth)

  /**
   * Reads and writes go straight through to the group, so this node keeps no fold state of its
   * own.
   */
  private var isFolded: Boolean
    get() = group.isFolded
    set(value) {
      group.isFolded = value
    }

  val iconWidth: Int get() = currentIcon.iconWidth
  val groupLength: Int? get() = group.length

  /**
   * The wrapper is rebuilt around the mapped node with the same group, so shared fold state
   * survives depth changes.
   */
  override fun mapDepth(transformDepth: IntUnaryOperator): FlameGraphNode<CallTreeNode<Call>> =
    GroupRootFlameGraphNode(originalNode.mapDepth(transformDepth), group)

  /**
   * Both stay -1 until drawIcon records the last painted position.
   */
  private var iconStartX = -1
  private var iconStartY = -1

  fun drawIcon(component: FlameGraphPanel<CallTreeNode<BaseCallStackElement>>,
               g: Graphics2D,
               iconStart: Int,
               nodeHeight: Int) {
    val iconHeight = currentIcon.iconHeight
    // Centers the icon vertically in the node height, rounding up: a 20-pixel node with a 16-pixel
    // icon gives (20 - 16 + 1) / 2 = 2.
    val iconStartY = (nodeHeight - iconHeight + 1) / 2
    this.iconStartX = iconStart
    this.iconStartY = iconStartY
    currentIcon.paintIcon(component, g, iconStart, iconStartY)
  }

  /**
   * The hit area is the icon bounds widened by one pixel on each side.
   */
  fun containsIcon(x: Int, y: Int): Boolean =
    isIconVisible && x >= iconStartX - 1 && x <= iconStartX + currentIcon.iconWidth + 1 &&
    y >= iconStartY - 1 && y <= iconStartY + currentIcon.iconHeight + 1

  fun toggleFold() {
    isFolded = !isFolded
  }

  /**
   * A folded group shows the expand icon, and an unfolded group shows the collapse icon.
   */
  private val currentIcon: Icon get() = if (isFolded) expandIcon else collapseIcon

  companion object {
    const val ICON_RIGHT_MARGIN = 4

    private val expandIcon: Icon = AllIcons.Profiler.ExpandNode

    private val collapseIcon: Icon = AllIcons.Profiler.CollapseNode
  }
}
