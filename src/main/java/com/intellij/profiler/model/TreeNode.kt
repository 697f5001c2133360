/*
 * Generic tree nodes with data, depth and links both ways, and helpers that walk up from a node.
 */
package com.intellij.profiler.model

/**
 * A node of a tree whose nodes carry [data]; the root is at depth 0 and usually has no data.
 */
interface TreeNode<out T> {
  val data: T?
  val depth: Int
  val children: List<TreeNode<T>>
  val parent: TreeNode<T>?
}

/**
 * Ancestors of this node, nearest first; the root of the tree comes last.
 */
@Suppress("UNCHECKED_CAST")
fun <T : TreeNode<*>> T.parentsIterable(): Iterable<T> = Iterable {
  // The sequence stops at the first null parent, so a root yields no ancestors.
  generateSequence(parent as T?) { it.parent as T? }.iterator()
}

/**
 * A root has no ancestors, so it is returned itself.
 */
@Suppress("UNCHECKED_CAST")
fun <T : TreeNode<*>> T.rootNodeOfThisTree(): T = parentsIterable().lastOrNull() ?: this
