/*
 * Builds a flat per-call summary from one or more call trees. It walks each tree in pre-order,
 * tracks which calls are already on the current ancestor path, and passes every node with data to
 * a subclass hook along with that flag. Subclasses add per-call sums into maps, which createModel
 * turns into a model. The maps stay filled on the instance, so all roots passed in are merged.
 */
package com.intellij.profiler.model

import com.intellij.openapi.progress.ProgressManager
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.diff.DiffCallTreeNode
import com.intellij.profiler.ui.dropLastInplace
import it.unimi.dsi.fastutil.objects.Object2LongOpenHashMap

sealed class CalleesListModelBuilder<Call, Node : CallTreeNode<out Call>, Item : CalleesListItem<Call>> {
  fun calleesList(node: Node, skipRoot: Boolean = false): CalleesListModel<Call, Item> =
    calleesList(listOf(node), skipRoot)

  /**
   * Each root gets fresh path state, while the subclass sums keep growing across roots until the
   * single model is built.
   */
  fun calleesList(roots: List<Node>, skipRoot: Boolean = false): CalleesListModel<Call, Item> {
    roots.forEach { collectCallees(it, skipRoot) }
    return createModel()
  }

  /**
   * @param firstVisit `true` if the node's [Call] does not occur among its ancestors.
   */
  protected abstract fun acceptNode(node: Node, firstVisit: Boolean)

  protected abstract fun createModel(): CalleesListModel<Call, Item>

  /**
   * Keeps the ancestor path as a stack of depth and call pairs, plus a count of how often each
   * call appears on that path.
   */
  private fun collectCallees(root: Node, skipRoot: Boolean) {
    val stack = mutableListOf<Pair<Int, Call?>>()

    // Negative counts are to be considered as zeros.
    val visitedParents = Object2LongOpenHashMap<Call>()

    for (node in root.allNodesPreOrderDfsIterable().skip(if (skipRoot) 1 else 0)) {
      ProgressManager.checkCanceled()

      if (stack.isNotEmpty() && node.depth <= stack.last().first) {
        // `node` is not a direct child of `stack.last()`
        // b/c its depth is <=`last's depth.
        // We have to remove all >=`node`.depth items of `stack`
        // from `visitedParents` and `stack` itself.

        val depth = node.depth - stack.first().first
        // Example: with stack depths 0, 1, 2 and a node at depth 1, the start index is 1 - 0 = 1,
        // so the last two entries are dropped.
        val forgottenParents = stack.subList(depth, stack.size)

        forgottenParents.asSequence().map { it.second }.filterNotNull()
          .forEach { forgottenParent ->
            visitedParents.apply {
              if (getLong(forgottenParent) == 1L) {
                removeLong(forgottenParent)
              }
              else {
                addTo(forgottenParent, -1)
              }
            }
          }

        stack.dropLastInplace(forgottenParents.size)
      }

      // Nodes without data are still pushed with a null call, so stack positions keep matching
      // depths, but they never reach acceptNode.
      stack += node.depth to node.data?.call
      val call = node.data ?: continue

      // After counting itself, a count of 1 means no ancestor has the same call.
      visitedParents.addTo(call.call, 1)
      acceptNode(node, visitedParents.getLong(call.call) == 1L)
    }
  }

  class Regular<Call> : CalleesListModelBuilder<Call, CallTreeNode<out Call>, CalleesListItem.Regular<Call>>() {
    private val totalValues = Object2LongOpenHashMap<Call>()
    private val ownValues = Object2LongOpenHashMap<Call>()

    /**
     * Total is added only at the outermost occurrence on a path, so recursion is not counted
     * twice. Own value (node minus children) is added at every occurrence. For example, A(10)
     * calling A(4) gives total 10 and own 6 + 4 = 10.
     */
    override fun acceptNode(node: CallTreeNode<out Call>, firstVisit: Boolean) {
      val call = node.data ?: return

      if (firstVisit) {
        totalValues.addTo(call.call, call.value)
      }

      val ownValue = call.value - node.children.asSequence().sumOf { it.data?.value ?: 0L }
      ownValues.addTo(call.call, ownValue)
    }

    override fun createModel(): CalleesListModel<Call, CalleesListItem.Regular<Call>> {
      // Every call seen has a first visit at its outermost occurrence, so both maps hold the same
      // keys.
      require(totalValues.size == ownValues.size)

      return totalValues.object2LongEntrySet()
        .map { CalleesListItem.Regular(it.key, it.longValue, ownValues.getLong(it.key)) }
        .let { CalleesListModel.Regular(it) }
    }
  }

  class Diff : CalleesListModelBuilder<BaseCallStackElement, DiffCallTreeNode<BaseCallStackElement>, CalleesListItem.Diff<BaseCallStackElement>>() {
    private val oldValues = Object2LongOpenHashMap<BaseCallStackElement>()
    private val newValues = Object2LongOpenHashMap<BaseCallStackElement>()

    override fun acceptNode(node: DiffCallTreeNode<BaseCallStackElement>, firstVisit: Boolean) {
      // Only outermost occurrences count, so recursive frames do not inflate the baseline or new
      // sums.
      if (!firstVisit) return

      val call = node.data ?: return
      acceptCall(call.call, call.baselineValue, call.newValue)
    }

    internal fun acceptCall(call: BaseCallStackElement, baselineValue: Long, newValue: Long) {
      oldValues.addTo(call, baselineValue)
      newValues.addTo(call, newValue)
    }

    override fun createModel(): CalleesListModel<BaseCallStackElement, CalleesListItem.Diff<BaseCallStackElement>> {
      require(oldValues.size == newValues.size)

      return oldValues.object2LongEntrySet()
        .map { CalleesListItem.Diff(it.key, it.longValue, newValues.getLong(it.key)) }
        .let { CalleesListModel.Diff(it) }
    }
  }

  class DiffForProxy : CalleesListModelBuilder<BaseCallStackElement, CommonTransformationsProxyCallTreeNode<BaseCallStackElement>, CalleesListItem.Diff<BaseCallStackElement>>() {
    /**
     * Sums live in a nested Diff builder whose model is returned directly.
     */
    private val backedBuilder: CalleesListModelBuilder<BaseCallStackElement, DiffCallTreeNode<BaseCallStackElement>, CalleesListItem.Diff<BaseCallStackElement>> = Diff()

    override fun acceptNode(node: CommonTransformationsProxyCallTreeNode<BaseCallStackElement>, firstVisit: Boolean) {
      if (!firstVisit) return

      val call = node.data ?: return
      val nodeValue = node.wrappedValue
      // Baseline and new amounts come from the proxy's wrapped value, which must be the diff kind.
      require(nodeValue is ValueType.Diff)

      (backedBuilder as Diff).acceptCall(call.call, nodeValue.baselineValue, nodeValue.newValue)
    }

    override fun createModel(): CalleesListModel<BaseCallStackElement, CalleesListItem.Diff<BaseCallStackElement>> =
      backedBuilder.createModel()
  }
}
