/*
 * Keeps one call-tree root per thread and turns them into final per-thread trees plus a tree
 * merged across all threads. Renames and element transforms rewrite forest in place, and each
 * transform merges sibling calls that became equal. buildCallTree adds the merged tree under
 * AllThreadsMerged, then compacts every node. allStacks flattens per-thread trees back into call
 * paths weighted by each node's own value.
 */
package com.intellij.profiler

import com.intellij.profiler.api.SamplesCountMetric
import com.intellij.profiler.api.ValueMetric
import com.intellij.profiler.model.AllThreadsMerged
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallTreeNodeWithCompactChildren
import com.intellij.profiler.model.CallWithValue
import com.intellij.profiler.model.ThreadInfo
import com.intellij.profiler.model.Transformation
import com.intellij.profiler.model.TreeTransformer
import com.intellij.profiler.model.allNodesIterable
import com.intellij.profiler.model.noThreadInfoInThreadList
import com.intellij.profiler.model.transformTree
import com.intellij.util.containers.JBIterable

abstract class BaseCallTreeBuilder<ElementType : Any> : CallTreeBuilder<ElementType> {
  protected val forest: MutableMap<ThreadInfo, MyTreeNode<ElementType>> = HashMap()
  override val isEmpty get() = forest.isEmpty()
  override var metric: ValueMetric = SamplesCountMetric

  fun renameThreads(nameMapFunc: (ThreadInfo) -> ThreadInfo) {
    // AllThreadsMerged keeps its key; the check below rejects mappings that send two threads to
    // one name, since mapKeys would then drop a tree.
    val newNames = forest.keys.map { if (it is AllThreadsMerged) it to it else it to nameMapFunc(it) }.toMap()
    require(newNames.values.toSet().size == newNames.values.size) {
      "Multiple old threads mapped to single new thread."
    }
    val tmp = forest.mapKeys { (oldName, _) -> newNames.getValue(oldName) }
    forest.clear()
    forest.putAll(tmp)
  }

  fun mapTreeElements(mapFunc: (ElementType) -> ElementType) = transformTreeElements { Transformation.Replace(mapFunc(it)) }

  fun transformTreeElements(transformer: (ElementType) -> Transformation<ElementType>) {
    // A transform can make sibling calls equal, so each rebuilt tree is passed through
    // mergeChildren.
    val tmp = forest.mapValues { mergeChildren(transformTree(createTransformer(transformer), it.value)) }
    forest.clear()
    forest.putAll(tmp)
  }

  override fun buildCallTree(): Map<ThreadInfo, CallTreeNode<ElementType>> {
    if (forest.isEmpty()) return emptyMap()

    if (!noThreadInfoInThreadList(forest.keys)) {
      require(AllThreadsMerged !in forest.keys)
      val forestRoots = forest.values.also { roots ->
        require(roots.all { it.parent == null && it.data == null })
      }

      val mergedRoot = MyTreeNode.root<ElementType>().apply {
        addChildren(forestRoots)
      }
      // mergedRoot is only a temporary parent; clearing the links keeps each thread tree a root.
      forestRoots.forEach { it.parent = null }
      // All thread roots have a null call, so they form one group and yield a single child with
      // values summed across threads.
      val merged = mergeChildren(mergedRoot).children.single()
      merged.parent = null
      forest[AllThreadsMerged] = merged
    }
    // Compaction also sorts each node's children by descending value.
    forest.values.forEach { root -> root.allNodesIterable().forEach { it.compactChildren() } }
    return forest
  }

  class MyTreeNode<T>(
    val _call: T?,
    override var value: Long,
    override var depth: Int,
    override var parent: MyTreeNode<T>? = null
  ) : CallTreeNodeWithCompactChildren<T, MyTreeNode<T>>(), CallWithValue<T> {
    /**
     * Throws on the root, which has no call; data returns null there instead.
     */
    override val call get() = _call!!
    override val data: CallWithValue<T>? get() = if (_call != null) this else null

    override fun compactChildren() {
      super.compactChildren()
      (_children as? Array<MyTreeNode<T>>)?.also {
        if (it.size > 1) it.sortByDescending { c -> c.value }
      }
    }

    override fun typedEmptyArray() = emptyArray<MyTreeNode<T>>()
    override fun toString() = _call?.toString() ?: "root"

    companion object {
      fun <T> root() = MyTreeNode<T>(null, 0, 0)
    }
  }
  /**
   * Own value: a node of 5 with children of 2 and 1 gives 2.
   */
  internal fun <T> ownValue(node: MyTreeNode<T>) = node.value - node.children.sumOf { it.value }

  // Iteratively rebuilds the tree, merging sibling nodes that share the same call
  private fun <T> mergeChildren(node: MyTreeNode<T>): MyTreeNode<T> {
    // One frame per new node: groupedOriginal holds old children bucketed by call,
    // nextGroupedChild the next bucket to turn into a child.
    class StackFrame(val node: MyTreeNode<T>, var nextGroupedChild: Int, val groupedOriginal: List<List<MyTreeNode<T>>>)

    require(node.parent == null && node.data == null)
    val newRoot = MyTreeNode(node._call, node.value, node.depth)
    val stack = mutableListOf(
      StackFrame(
        newRoot,
        0,
        node.children.groupBy { it._call }.values.toList()
      )
    )
    while (stack.isNotEmpty()) {
      val frame = stack.last()
      // All buckets done: finalize this node's children and resume the parent frame.
      if (frame.nextGroupedChild > frame.groupedOriginal.lastIndex) {
        frame.node.compactChildren()
        stack.removeAt(stack.lastIndex)
        continue
      }
      val group = frame.groupedOriginal[frame.nextGroupedChild]
      frame.nextGroupedChild++

      val call = group.first()._call
      // Siblings A(3) and A(2) become one A(5).
      val childNode = MyTreeNode(call, group.sumOf { it.value }, group.first().depth)
      // Children of every merged sibling are pooled and regrouped, so duplicates merge at deeper
      // levels too.
      val grandChildren = group.flatMap(MyTreeNode<T>::children).groupBy(MyTreeNode<T>::_call).values.toList()

      stack.add(StackFrame(childNode, 0, grandChildren))
      frame.node.addChild(childNode)
    }
    return newRoot
  }

  private fun <T : Any> createTransformer(transform: (T) -> Transformation<T>) = CallTreeTransformer(transform)

  /**
   * Skips the merged tree to avoid double counting; root→a(5)→b(3) yields [a] with 2 and [a, b]
   * with 3, dropping the root's null call.
   */
  override val allStacks: Iterable<Stack<ElementType>>
    get() = JBIterable.from(forest.filterKeys { it !== AllThreadsMerged }.entries)
      .flatMap { (thread, tree) ->
        tree.allNodesIterable()
          .map { it to ownValue(it) }
          .filter { it.second > 0 }
          .map { (node, value) ->
            Stack(thread, generateSequence(node) { it.parent }.mapNotNull { it._call }.toList().asReversed(), value)
          }
      }
}
