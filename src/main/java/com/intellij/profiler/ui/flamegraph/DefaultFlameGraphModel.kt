/*
 * Turns the model's tree into flame graph nodes whose start and end are spans within [0, 1].
 * createNodes walks the tree breadth-first from a queue, and createNodesAddChildren splits each
 * parent's span among its children by their exact fractions and queues them. Each queued node
 * carries the key of the unfolded group it belongs to, if any. Ungrouped nodes fill one array
 * sized by counting the whole tree up front, and grouped nodes fill per-group arrays sized by
 * groupSize; create then wraps both.
 */
package com.intellij.profiler.ui.flamegraph

import com.intellij.openapi.progress.ProgressManager
import com.intellij.profiler.api.Fraction
import com.intellij.profiler.ui.grouping.FoldingNodesGroup
import com.intellij.util.containers.JBTreeTraverser
import java.util.LinkedList
import java.util.function.IntUnaryOperator
import kotlin.math.max
import kotlin.math.min

abstract class DefaultFlameGraphModel<T> : FlameGraphModel<T> {
  override fun isEmpty(): Boolean = root == null

  protected open fun doCreateFlameGraphNode(content: T, start: Double, end: Double, depth: Int): FlameGraphNode<T> =
    SimpleFlameGraphNode(content, start, end, depth)

  open fun isRootNodeVisible(): Boolean = true

  override fun createNodes(): FlameGraphNodes<T> {
    val root = root ?: return FlameGraphNodes.empty()
    // The root is created at depth 1 when visible and at 0 otherwise, so its children land at
    // depth 2 or 1.
    val initialDepth = if (isRootNodeVisible()) 1 else 0
    return createNodes(root, alwaysVisibleSize(), 0.0, 1.0, initialDepth, true, ::getChildren, { false })
  }

  /**
   * Only a FoldingNodesGroup that is not folded starts a group whose descendants are stored apart
   * from the always-visible nodes.
   */
  private fun isUnfoldedGroup(content: T): Boolean = content is FoldingNodesGroup<*> && !content.isFolded

  /**
   * With the default false, a group spans every descendant of the unfolded node; returning true
   * keeps this node in the group but sends its children back to the always-visible array.
   */
  open fun T.containsAsGroupEnd(node: T): Boolean = false

  /**
   * Called for a group key when one of its nodes is stored; the default throws, so a model whose
   * content can be an unfolded group must override it.
   */
  open fun T.groupSize(): Int = throw UnsupportedOperationException()

  open fun create(alwaysVisible: Array<FlameGraphNode<T>>, visibleUnfolded: MutableMap<T, Array<FlameGraphNode<T>>>): FlameGraphNodes<T> =
    FlameGraphNodes(alwaysVisible)

  open fun getChildrenIgnoreGroups(node: T): List<T> = getChildren(node)

  @Suppress("UNCHECKED_CAST")
  fun createNodes(root: T, size: Int, start: Double, end: Double, depth: Int, includeRoot: Boolean, computeChildren: (T) -> List<T>, stop: (T) -> Boolean): FlameGraphNodes<T> {
    // size counts the root, so one slot is dropped when the root is not stored; the counter then
    // serves as the next free index, counting down.
    var alwaysVisibleSize = if (includeRoot) size else size - 1
    val alwaysVisibleNodes = arrayOfNulls<FlameGraphNode<T>?>(alwaysVisibleSize)
    val visibleUnfolded = LinkedHashMap<T, Array<FlameGraphNode<T>?>>()
    val visibleUnfoldedSizes = LinkedHashMap<T, Int>()
    // Each entry pairs a node with the group key it will be stored under, or null for the
    // always-visible array.
    val queue = LinkedList<Pair<FlameGraphNode<T>, T?>>()
    val rootFlameGraphNode = doCreateFlameGraphNode(root, start, end, depth)

    if (includeRoot) {
      queue.add(rootFlameGraphNode to null)
    }
    else {
      // Without the root, its children are queued directly with no group.
      queue.createNodesAddChildren(stop, computeChildren, rootFlameGraphNode, null)
    }

    while (queue.isNotEmpty()) {
      ProgressManager.checkCanceled()

      val (current, group) = queue.removeFirst()

      if (group != null) {
        // The per-group index starts at groupSize() - 1 and moves down, so a group must receive no
        // more nodes than groupSize.
        val size = visibleUnfoldedSizes.getOrPut(group) { group.groupSize() - 1 }
        val array = visibleUnfolded.getOrPut(group) { arrayOfNulls(group.groupSize()) }
        array[size] = current
        visibleUnfoldedSizes[group] = size - 1
      }
      else {
        // arrays are filled from the end, so the nodes visited first are stored last
        alwaysVisibleNodes[--alwaysVisibleSize] = current
      }

      val content = current.content

      // Nodes rejected by stop are still stored but never expanded.
      if (stop(content)) {
        continue
      }

      queue.createNodesAddChildren(stop, computeChildren, current, group)
    }

    return create(alwaysVisibleNodes as Array<FlameGraphNode<T>>, visibleUnfolded as MutableMap<T, Array<FlameGraphNode<T>>>)
  }

  /**
   * Counts the root plus every descendant reached through getChildrenIgnoreGroups.
   */
  private fun alwaysVisibleSize(): Int = JBTreeTraverser.from<T> { getChildrenIgnoreGroups(it) }.withRoot(root).count()

  private fun <T> createNodesCheckDelta(delta: Double, width: Double, parent: T, child: T, fraction: Fraction, childrenWithFraction: List<Pair<T, Fraction>>) {
    // For example, a fraction of 5/4 on a width of 0.5 gives a delta of 0.625, which is outside
    // [0, 0.5], so it throws and reports 1.25.
    if (delta !in 0.0..width) {
      throw IllegalArgumentException("""
          Error creating children for node '$parent':
          Invalid fraction of node '$child': expected a value in interval [0, 1], got ${delta / width}.
          Parent value: ${fraction.denominator}
          Total children value: ${childrenWithFraction.sumOf { (_, fraction) -> fraction.numerator }}
          Amount of children: ${childrenWithFraction.size}
          Values: [${childrenWithFraction.joinToString { (_, fraction) -> "${fraction.numerator}" }}]
        """.trimIndent())
    }
  }

  private fun LinkedList<Pair<FlameGraphNode<T>, T?>>.createNodesAddChildren(stop: (T) -> Boolean, computeChildren: (T) -> List<T>, current: FlameGraphNode<T>, groupContent: T?) {
    val content = current.content

    if (stop(content)) {
      return
    }

    val width = current.end - current.start
    val children = computeChildren(content)

    if (children.isEmpty()) {
      return
    }

    // Sorting by numerator, largest first, fixes the left-to-right order; the parent value is read
    // from the first child's denominator, so all children are expected to share it.
    val childrenWithFraction = children
      .map { child -> child to getExactFractionOfParent(content, child) }
      .sortedByDescending { (_, fraction) -> fraction.numerator }

    val totalChildrenValue = childrenWithFraction.sumOf { (_, fraction) -> fraction.numerator }
    val parentValue = childrenWithFraction.first().second.denominator


    require(totalChildrenValue <= parentValue) {
      """
          Error creating children for node '${current.content}':
          Total children value should be less or equal than parent value (got children value $totalChildrenValue against parent value $parentValue).
          Amount of children: ${childrenWithFraction.size}
          Values: [${childrenWithFraction.joinToString { (_, fraction) -> "${fraction.numerator}" }}]
        """.trimIndent()
    }

    // Children of an unfolded group join it, children of a grouped node inherit its group unless
    // that node ends the group, and all others are always visible.
    val childrenGroup = when {
      isUnfoldedGroup(content) -> content
      groupContent != null && !groupContent.containsAsGroupEnd(content) -> groupContent
      else -> null
    }

    if (totalChildrenValue == parentValue) {
      // children cover the whole parent: lay them out backwards from the parent's end
      var base = current.end
      val newNodes = ArrayList<Pair<FlameGraphNode<T>, T?>>()
      childrenWithFraction
        .asReversed()
        .forEach { (child, fractionOfParent) ->
          val delta = width * fractionOfParent.asDouble()
          createNodesCheckDelta(delta, width, current.content, child, fractionOfParent, childrenWithFraction)
          val newBase = base - delta
          // For example, a parent [0, 1] with children 3/4 and 1/4 gives the 1/4 child [0.75, 1.0]
          // and then the 3/4 child [0.0, 0.75]; max stops rounding drift from starting a child
          // before the parent.
          newNodes.add(doCreateFlameGraphNode(child, max(newBase, current.start), base, current.depth + 1) to childrenGroup)
          base = newBase
        }
      // Reversing puts the largest child first in the queue again.
      addAll(newNodes.asReversed())
    }
    else {
      // Children leave a gap at the parent's end, so spans grow from its start; for example,
      // fractions 1/2 and 1/4 on [0, 1] give [0, 0.5] and [0.5, 0.75], and min keeps rounding from
      // passing the parent's end.
      var base = current.start
      childrenWithFraction.forEach { (child, fractionOfParent) ->
        val delta = width * fractionOfParent.asDouble()
        createNodesCheckDelta(delta, width, current.content, child, fractionOfParent, childrenWithFraction)
        add(doCreateFlameGraphNode(child, base, min(base + delta, current.end), current.depth + 1) to childrenGroup)
        base += delta
      }
    }
  }

  protected class SimpleFlameGraphNode<T>(override val content: T, override val start: Double, override val end: Double, override val depth: Int) : FlameGraphNode<T> {
    /**
     * Returns a new node with the same content and span, leaving this one unchanged.
     */
    override fun mapDepth(transformDepth: IntUnaryOperator): FlameGraphNode<T> =
      SimpleFlameGraphNode(content, start, end, transformDepth.applyAsInt(depth))
  }
}
