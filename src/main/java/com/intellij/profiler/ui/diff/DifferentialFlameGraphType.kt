/*
 * Defines the ways a differential flame graph can be drawn, each pairing a localized menu name, a
 * fraction rule and a cell renderer. The fraction rule decides which diff nodes are shown and how
 * wide each one is. The baseline, new and side-by-side types report a width taken from the
 * baseline value, the new value or their sum. The difference type has no width and computes
 * fractions itself from absolute values.
 */
package com.intellij.profiler.ui.diff

import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CommonTransformationsProxyCallTreeNode
import com.intellij.profiler.model.diff.DiffCallTreeNode
import com.intellij.profiler.profilerMessage
import com.intellij.profiler.ui.baselineValue
import com.intellij.profiler.ui.newValue
import com.intellij.profiler.ui.sumOf
import kotlin.math.abs

sealed class DifferentialFlameGraphType {
  abstract val name: String
  abstract val fractionRule: DifferentialFlameGraphFractionRule
  abstract val cellRenderer: DifferentialFlameGraphCellRenderer

  class BaselineTreeBased : DifferentialFlameGraphType() {
    override val name: String = profilerMessage("ui.flamechart.actions.diff.select.baseline.type")
    override val fractionRule: DifferentialFlameGraphFractionRule = FractionRule()
    override val cellRenderer: DifferentialFlameGraphCellRenderer = DifferentialFlameGraphCellRenderer.SeparatedDiffPart

    private class FractionRule : DifferentialFlameGraphFractionRule() {
      /**
       * A node whose data is null gives null != 0L and stays visible, so only a baseline value of
       * exactly zero hides it.
       */
      override fun shouldBeVisible(node: DiffCallTreeNode<*>) = node.data?.baselineValue != 0L

      override fun getWidth(node: DiffCallTreeNode<*>) = node.baselineValue()
      override fun getWidth(node: CommonTransformationsProxyCallTreeNode<*>): Long = node.baselineValue()
    }
  }

  class NewTreeBased : DifferentialFlameGraphType() {
    override val name: String = profilerMessage("ui.flamechart.actions.diff.select.new.type")
    override val fractionRule: DifferentialFlameGraphFractionRule = FractionRule()
    override val cellRenderer: DifferentialFlameGraphCellRenderer = DifferentialFlameGraphCellRenderer.SeparatedDiffPart

    private class FractionRule : DifferentialFlameGraphFractionRule() {
      override fun shouldBeVisible(node: DiffCallTreeNode<*>) = node.data?.newValue != 0L

      override fun getWidth(node: DiffCallTreeNode<*>) = node.newValue()
      override fun getWidth(node: CommonTransformationsProxyCallTreeNode<*>): Long = node.newValue()
    }
  }

  class DifferenceBased : DifferentialFlameGraphType() {
    override val name: String = profilerMessage("ui.flamechart.actions.diff.select.difference.type")
    override val fractionRule: DifferentialFlameGraphFractionRule = FractionRule()
    override val cellRenderer: DifferentialFlameGraphCellRenderer = DifferentialFlameGraphCellRenderer.WholeNodeIsDiff

    private class FractionRule : DifferentialFlameGraphFractionRule() {
      /**
       * Keys on data.value instead of either side's value, so a node is hidden only when that
       * value is exactly zero; null data keeps it visible.
       */
      override fun shouldBeVisible(node: DiffCallTreeNode<*>) = node.data?.value != 0L

      /**
       * Both getFraction overloads are overridden below to compute fractions directly, so these
       * width methods throw if reached.
       */
      override fun getWidth(node: DiffCallTreeNode<*>): Long {
        throw UnsupportedOperationException()
      }

      override fun getWidth(node: CommonTransformationsProxyCallTreeNode<*>): Long {
        throw UnsupportedOperationException()
      }

      /**
       * The value may be negative, so its magnitude is used; data must be non-null here.
       */
      private fun CallTreeNode<*>.ownValue() = abs(data!!.value)

      override fun getFraction(firstNode: DiffCallTreeNode<*>, secondNode: DiffCallTreeNode<*>): Double {
        // For the root, the summed magnitude is stored in cachedRootValue and reused on later
        // calls instead of re-summing the tree; other nodes are summed each time.
        val secondValue = when {
          secondNode.parent == null -> cachedRootValue ?: (secondNode.sumOf { it.ownValue() }).also { cachedRootValue = it }
          else -> secondNode.sumOf { it.ownValue() }
        }
        return doGetFraction(firstNode, secondNode, secondValue)
      }

      override fun getFraction(firstNode: CommonTransformationsProxyCallTreeNode<*>,
                                        secondNode: CommonTransformationsProxyCallTreeNode<*>): Double {
        val secondValue = when {
          // A proxy is the root when its wrapped baseNode has no parent, and parent and child are
          // matched on the wrapped nodes by identity, not on the proxy objects.
          secondNode.baseNode.parent == null -> cachedRootValue ?: (secondNode.sumOf { it.ownValue() }).also { cachedRootValue = it }
          else -> secondNode.sumOf { it.ownValue() }
        }
        return doGetFraction(firstNode, secondNode, secondValue, secondNode.baseNode === firstNode.parent?.baseNode)
      }

      /**
       * Against a non-parent the fraction is this node's magnitude over secondValue; against its
       * parent the denominator is the larger of secondValue and the children's summed magnitudes,
       * so siblings never exceed the parent: with secondValue 10 and children 6 and 8, the total
       * is 14, giving 6/14 and 8/14 instead of 0.6 and 0.8.
       */
      private fun doGetFraction(firstNode: CallTreeNode<*>, secondNode: CallTreeNode<*>,
                                secondValue: Long, areChildAndParent: Boolean = secondNode === firstNode.parent): Double {
        val firstValue = firstNode.ownValue()
        if (!areChildAndParent) return firstValue.toDouble() / secondValue
        val siblingsValue = secondNode.children.map { it.ownValue() }.sum()
        if (siblingsValue < secondValue) return firstValue.toDouble() / secondValue

        return firstValue.toDouble() / siblingsValue
      }
    }
  }

  class ShowDiffToTheRight : DifferentialFlameGraphType() {
    override val name: String = profilerMessage("ui.flamechart.actions.diff.select.diff.to.the.right.type")
    override val fractionRule: DifferentialFlameGraphFractionRule = FractionRule()
    override val cellRenderer: DifferentialFlameGraphCellRenderer = DifferentialFlameGraphCellRenderer.SeparatedDiffPart

    private class FractionRule : DifferentialFlameGraphFractionRule() {
      override fun shouldBeVisible(node: DiffCallTreeNode<*>) = true

      /**
       * Every node is shown, and its width adds both values, e.g. baseline 3 and new 5 give 8.
       */
      override fun getWidth(node: DiffCallTreeNode<*>): Long = node.baselineValue() + node.newValue()

      override fun getWidth(node: CommonTransformationsProxyCallTreeNode<*>): Long = node.baselineValue() + node.newValue()
    }
  }
}
