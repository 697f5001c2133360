/*
 * Implements the shared queries of a rich call tree model on top of two hooks: getCallNodes lists
 * every node of a call, and baseNode maps any node, proxies included, to the node it stands for.
 * The recursion-aware views first find the outermost occurrences of a call, then fold or subtract
 * the nested ones. TreeValuesCollector lets that arithmetic work on plain values and on diff
 * (baseline/new) values alike. Filtering views wrap callTree in a
 * CommonTransformationsProxyCallTreeNode and pass it to createRichCallTreeModel.
 */
package com.intellij.profiler.model

import com.intellij.openapi.progress.ProgressManager
import com.intellij.profiler.model.diff.DiffCallWithValue
import com.intellij.profiler.model.diff.produceDiffDependentValue
import com.intellij.util.SmartList
import kotlin.jvm.JvmInline

abstract class BaseRichCallTreeModel<Call : Any> : RichCallTreeModel<Call> {
  /**
   * A tree counts as empty only when its root carries no data and has no children.
   */
  override fun isEmpty(): Boolean = callTree.data == null && callTree.children.isEmpty()

  @Suppress("UNCHECKED_CAST")
  private val calleesListModelBuilder: CalleesListModelBuilder<Call, CallTreeNode<Call>, CalleesListItem<Call>>
    get() = callTree.produceDiffDependentValue(CalleesRegularBuilderFactory, CalleesDiffBuilderFactory, ProxyCalleesBuilderFactory) as CalleesListModelBuilder<Call, CallTreeNode<Call>, CalleesListItem<Call>>

  protected abstract val innerMapStructures: InnerMapStructures<Call>

  override fun recursionCount(node: CallTreeNode<out Call>): Int {
    // The map is keyed by base nodes, so a proxy node is normalized before the lookup.
    return innerMapStructures.recursionCountMap.getInt(baseNode(node))
  }

  /**
   * Occurrences without a BackStack are dropped before the rest are combined into one root value.
   */
  private fun <T : Any> backTracesFromRoots(call: T, roots: List<CallTreeNode<T>>): LazyBackTraceTreeNode<T, *> {
    val backStacks = roots.mapNotNull { BackStack.from(it) }
    val root = combineBackStacks(call, backStacks)
    return LazyBackTraceTreeNode(root, 0, backStacks)
  }

  override fun mergedBackTraceTree(call: Call): BackTracesCallTree<Call>? {
    // Find duplicates [d], that are both in a subtree of [e] and are parents of [e], at least one for each such [e].
    // Subtract [e] value from each and remove it from the children.
    // Merge result with existing back traces.
    // Replace [e] with its children.
    val callNodes = getCallNodes(call) ?: return null
    val roots = findRoots(callNodes)
    // If no occurrence is nested inside another occurrence of the same call, each node is its own
    // root, e.g. 3 nodes give 3 roots, and no subtraction is needed.
    if (roots.size == callNodes.size) {
      return BackTracesCallTree.NotRecursive(backTracesFromRoots(call, roots))
    }

    // step 1
    val heads = mutableMapOf<CallTreeNode<Call>, TreeValuesCollector>() // head node -> collected value

    // Deepest first, so each inner occurrence has its final value before it is subtracted from its
    // outer ones. For A(10)→A(7)→A(3): A3 keeps 3 and makes A7=4 and A10=7. Then A7 takes A10 down
    // to 3. The heads sum to 3+4+3=10.
    for (e in callNodes.sortedByDescending { it.depth }) {
      val base = baseNode(e)
      // A node already in heads reuses its reduced value rather than its full value.
      val eToRemoveValue = heads.getOrPut(base) { TreeValuesCollector.fromNode(e) }

      // Every node returned by getCallNodes carries data, hence the non-null assertion on e.
      for (d in e.parentsIterable().filter { it.data?.call == e.data!!.call }) {
        val b = baseNode(d)
        if (b in heads) {
          heads[b] = heads[b]!!.subtract(eToRemoveValue)
        }
        else {
          // For the first nested occurrence seen, the head starts from d's own value minus e's
          // value.
          heads[b] = eToRemoveValue.subtractFrom(d)
        }
      }
    }

    // step 2
    val backStacks = heads.mapNotNull { (d, value) ->
      d.parent?.let { value.createBackStack(it) }
    }
    // Heads with no parent give no back stack, because mapNotNull drops them.
    val root = combineBackStacks(call, backStacks)

    // sanity check: sum(roots) == sum(value - stack.value <over heads>)
    when (root) {
      is DiffCallWithValue -> {
        // For diff trees, baseline and new totals are checked separately. Kotlin assert only
        // checks when JVM assertions are enabled.
        val rootValues = roots.map { it.data!! }
        val rootsBaselineValue = rootValues.sumOf { value ->
          value.produceDiffDependentValue({ it }, { baseline, _ -> baseline })
        }
        val rootsNewValue = rootValues.sumOf { value ->
          value.produceDiffDependentValue({ it }, { _, new -> new })
        }
        assert(root.baselineValue == rootsBaselineValue)
        assert(root.newValue == rootsNewValue)
      }
      else -> {
        val rootValue = root.value
        // With the A(10) example, the heads' back stacks must add up to the single root value 10.
        val rootsValue = roots.fold(0L) { sum, node -> sum + node.data!!.value }
        assert(rootValue == rootsValue)
      }
    }

    // Returns both the plain back traces of the outermost roots and the view with recursion
    // removed.
    return BackTracesCallTree.Recursive(backTracesFromRoots(call, roots), LazyBackTraceTreeNode(root, 0, backStacks))
  }

  /**
   * requireNoNulls throws if any occurrence lacks data.
   */
  override fun getAllUsages(call: Call): List<CallWithValue<Call>>? = getCallNodes(call)?.map { it.data }?.requireNoNulls()

  override fun mergedCallTree(call: Call): MergedCallTree<Call>? {
    // 1. Find duplicates [d] (not [root] though) and fold them into [root].
    // 2. Replace [root] with its children.
    val callNodes = getCallNodes(call) ?: return null
    val roots = findRoots(callNodes)
    if (roots.size == callNodes.size) {
      // Without recursion, every occurrence is shown as a top-level node unchanged.
      return MergedCallTree.NotRecursive(LazyMergedCallTreeNode(null, callNodes))
    }
    // The roots are copied into mutable trees, so cutting never changes the model's own nodes.
    val foldedRoots = roots.map { it.transformTree(toMutableNodeTransformer) as MutableNode<Call> }.toMutableList()
    var i = 0
    // An index loop is used because cut subtrees are appended to foldedRoots and must be folded in
    // turn.
    while (i < foldedRoots.size) {
      val root = foldedRoots[i++]
      for (node in root.allNodesIterable()) {
        // Lets a long fold be cancelled through the progress indicator.
        ProgressManager.checkCanceled()
        val toFold = node.children.find { it.data?.call == root.data?.call } ?: continue
        // For A(10)→B(6)→A(4), cutting A4 makes B 2 and A 6, and A4 becomes a new root, so the
        // total stays 10.
        node.cutChild(toFold)
        foldedRoots.add(toFold)
      }
    }
    // The last argument is the number of nested occurrences, the ones that are not roots.
    return MergedCallTree.Recursive(
      LazyMergedCallTreeNode(null, roots),
      LazyMergedCallTreeNode(null, foldedRoots),
      callNodes.size - roots.size
    )
  }

  override fun calleesList(node: CallTreeNode<out Call>): CalleesListModel<Call, CalleesListItem<Call>> {
    // Rejects nodes whose tree root differs from this model's tree root.
    assertNodeIsPartOfOurTree(node)
    @Suppress("UNCHECKED_CAST")
    return calleesListModelBuilder.calleesList(node as CallTreeNode<Call>)
  }

  override fun calleesList(call: Call): CalleesListModel<Call, CalleesListItem<Call>> {
    // The call must occur in the tree; otherwise the !! throws.
    val roots = findRoots(getCallNodes(call)!!)
    if (roots.size == 1) {
      // With a single outermost occurrence, this delegates to the node overload.
      return calleesList(roots.first())
    }
    return calleesListModelBuilder.calleesList(roots)
  }

  override fun allCalleesList(): CalleesListModel<Call, CalleesListItem<Call>> {
    return calleesListModelBuilder.calleesList(callTree, true)
  }

  override fun subTree(node: CallTreeNode<out Call>): RichCallTreeModel<Call> {
    assertNodeIsPartOfOurTree(node)
    return createRichCallTreeModel(CommonTransformationsProxyCallTreeNode.subTree(callTree, node))
  }

  override fun subTree(pathToNode: List<Call>): RichCallTreeModel<Call>? {
    // Each path element is matched by call; an unmatched path yields null.
    val node = callTree.nodeByTreePath(pathToNode) { it.call } ?: return null
    return createRichCallTreeModel(CommonTransformationsProxyCallTreeNode.subTree(callTree, node))
  }

  override fun excludeSubTree(node: CallTreeNode<out Call>): RichCallTreeModel<Call> {
    assertNodeIsPartOfOurTree(node)
    return createRichCallTreeModel(CommonTransformationsProxyCallTreeNode.excludeSubTree(callTree, node))
  }

  override fun excludeSubTree(pathToNode: List<Call>): RichCallTreeModel<Call>? {
    val node = callTree.nodeByTreePath(pathToNode) { it.call } ?: return null
    return createRichCallTreeModel(CommonTransformationsProxyCallTreeNode.excludeSubTree(callTree, node))
  }

  override fun excludeCall(call: Call): RichCallTreeModel<Call> {
    return createRichCallTreeModel(CommonTransformationsProxyCallTreeNode.excludeCall(callTree, call))
  }

  override fun focusOnCall(call: Call): RichCallTreeModel<Call>? {
    // An absent call gives null instead of a model built around nothing.
    getCallNodes(call) ?: return null
    return createRichCallTreeModel(CommonTransformationsProxyCallTreeNode.focusOnCall(callTree, call))
  }

  /**
   * A single transformer instance is shared by every mergedCallTree call on this model.
   */
  private val toMutableNodeTransformer = MutableNodeTransformer()

  /**
   * A mutable tree copy used only by mergedCallTree while folding nested occurrences.
   */
  internal class MutableNode<Call : Any>(
    override var data: CallWithValue<Call>?,
    override var depth: Int,
    override val children: SmartList<MutableNode<Call>>,
    override var parent: MutableNode<Call>?
  ) : CallTreeNode<Call> {
    // Detaches a child with data and subtracts the whole child value from this node and every
    // ancestor. A depth of -1 marks the child as detached.
    fun cutChild(child: MutableNode<Call>) {
      require(child.data != null && child in children)
      child.parent = null
      child.depth = -1
      children.remove(child)
      subtractValue(child)
      for (p in parentsIterable()) {
        p.subtractValue(child)
      }
    }

    private fun subtractValue(child: MutableNode<Call>) {
      val childValue = TreeValuesCollector.fromNode(child)
      // A node without data, such as a synthetic root, stays without data.
      val d = data ?: return
      data = childValue.subtractFrom(d).createCall(d.call)
    }
  }

  /**
   * Value arithmetic shared by plain and diff trees. Mixing the two kinds fails the require
   * checks.
   */
  sealed interface TreeValuesCollector {
    fun subtract(other: TreeValuesCollector): TreeValuesCollector
    fun subtractFrom(node: TreeNode<CallWithValue<*>>): TreeValuesCollector {
      val data = node.data
      require(data != null)
      return subtractFrom(data)
    }
    fun subtractFrom(call: CallWithValue<*>): TreeValuesCollector
    fun <Call> createBackStack(node: CallTreeNode<Call>): BackStack<Call, *>
    fun <Call : Any> createCall(call: Call): CallWithValue<Call>

    @JvmInline
    value class RegularValue(val value: Long) : TreeValuesCollector {
      override fun subtract(other: TreeValuesCollector): TreeValuesCollector {
        require(other is RegularValue)
        return RegularValue(this.value - other.value)
      }
      override fun subtractFrom(call: CallWithValue<*>): TreeValuesCollector {
        // A call of 10 minus a collector of 4 gives RegularValue(6).
        return RegularValue(call.value - value)
      }
      override fun <Call> createBackStack(node: CallTreeNode<Call>): BackStack<Call, *> {
        return BackStack.Regular(node, value)
      }
      override fun <Call : Any> createCall(call: Call): CallWithValue<Call> {
        return CallWithValueImpl(call, value)
      }
    }

    class DiffValue(val baselineValue: Long, val newValue: Long) : TreeValuesCollector {
      override fun subtract(other: TreeValuesCollector): TreeValuesCollector {
        require(other is DiffValue)
        return DiffValue(baselineValue - other.baselineValue, newValue - other.newValue)
      }
      override fun subtractFrom(call: CallWithValue<*>): TreeValuesCollector {
        // Only diff calls are accepted; a plain call raises an error.
        return call.produceDiffDependentValue({ error("$call is not a diff call") }, { baseline, current ->
          DiffValue(baseline - baselineValue, current - newValue)
        })
      }
      override fun <Call> createBackStack(node: CallTreeNode<Call>): BackStack<Call, *> {
        return BackStack.Diff(node, baselineValue, newValue)
      }
      override fun <Call : Any> createCall(call: Call): CallWithValue<Call> {
        return DiffCallWithValue(call, baselineValue, newValue)
      }
    }

    companion object {
      fun <Call : Any> fromNode(node: TreeNode<CallWithValue<Call>>): TreeValuesCollector {
        return fromCall(node.data!!)
      }

      fun <Call : Any> fromCall(call: CallWithValue<Call>): TreeValuesCollector {
        // A plain value becomes RegularValue, and a diff value keeps both its baseline and new
        // parts.
        return call.produceDiffDependentValue({ RegularValue(it) }, { baseline, new ->
          DiffValue(baseline, new)
        })
      }
    }
  }

  private fun assertNodeIsPartOfOurTree(node: CallTreeNode<out Call>) =
    require(baseNode(node.rootNodeOfThisTree()) == baseNode(callTree)) { "`$node` is not a part of a `$callTree` tree" }

  protected abstract fun baseNode(node: CallTreeNode<out Call>): CallTreeNode<Call>

  protected abstract fun getCallNodes(call: Call): List<CallTreeNode<Call>>?

  private fun findRoots(callNodes: List<CallTreeNode<Call>>): List<CallTreeNode<Call>> {
    // Every node must belong to the same call.
    require(callNodes.isEmpty() || callNodes.all { it.data?.call == callNodes.first().data?.call })
    // A root is an occurrence with no ancestor of the same call, which makes it an outermost
    // occurrence.
    return callNodes.filter { node ->
      node.parentsIterable().none { it.data?.call == node.data?.call }
    }
  }
}
