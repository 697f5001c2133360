/*
 * Walks TreeNode trees: lazy pre-order depth-first iterables via JBTreeTraverser, one pruning
 * subtrees by a predicate, and a path lookup descending one matching child per step.
 */
package com.intellij.profiler.model

import com.intellij.util.containers.JBIterable
import com.intellij.util.containers.JBTreeTraverser
import com.intellij.util.containers.TreeTraversal

@Suppress("UNCHECKED_CAST")
fun <X, T : TreeNode<out X>> T.allNodesPreOrderDfsIterable(): JBIterable<T> {
  return JBTreeTraverser.from<T> { it.children as List<T> }.withRoot(this).traverse(TreeTraversal.PRE_ORDER_DFS)
}

fun <X, T : TreeNode<out X>> T.allNodesIterable(): JBIterable<T> = allNodesPreOrderDfsIterable()

@Suppress("UNCHECKED_CAST")
fun <X, T : TreeNode<out X>> T.nodesIterableWithCondition(visitChildren: (T) -> Boolean): JBIterable<T> {
  // A node failing visitChildren is still yielded, only its descendants are skipped.
  return JBTreeTraverser.from<T> { if (visitChildren(it)) it.children as List<T> else emptyList() }.withRoot(this).traverse(TreeTraversal.PRE_ORDER_DFS)
}

@Suppress("UNCHECKED_CAST")
fun <Data, Tree : TreeNode<out Data>, Elem> Tree.nodeByTreePath(path: Iterable<Elem>, stepExtractor: (Data & Any) -> Elem): Tree? {
  var node: TreeNode<out Data> = this

  for (step in path) {
    // Children with null data never match; more than one match throws, none returns null; an empty
    // path returns the receiver.
    val paths = node.children.filter { it.data?.let(stepExtractor) == step }
    if (paths.isEmpty()) return null
    if (paths.size > 1) throw IllegalArgumentException("Ambiguous path: $path")
    node = paths.first() as Tree
  }
  return node as Tree
}
