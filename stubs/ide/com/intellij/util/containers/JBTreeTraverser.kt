// Stand-in for the IDE platform's JBTreeTraverser (walks a tree given by a children function)
package com.intellij.util.containers

class JBTreeTraverser<T> private constructor(private val childrenOf: (T) -> Iterable<T>, private val roots: List<T>) : Iterable<T> {
  /** The nodes in pre-order. */
  override fun iterator(): Iterator<T> = traverse().iterator()

  fun withRoot(root: T?): JBTreeTraverser<T> = JBTreeTraverser(childrenOf, listOfNotNull(root))
  fun withRoots(roots: Iterable<T>): JBTreeTraverser<T> = JBTreeTraverser(childrenOf, roots.toList())

  /**
   * filter below collects the matches into a List at once, while the platform's filter returns a
   * lazy JBIterable.
   */
  fun traverse(): JBIterable<T> = traverse(TreeTraversal.PRE_ORDER_DFS)
  /** The number of nodes under the roots, roots included. */
  fun count(): Int = traverse().size()
  /** The nodes of [type], in pre-order. */
  fun <C> filter(type: Class<C>): List<C> = traverse().filterIsInstance(type)
  fun preOrderDfsTraversal(): JBIterable<T> = traverse(TreeTraversal.PRE_ORDER_DFS)

  fun traverse(traversal: TreeTraversal): JBIterable<T> = JBIterable.create {
    when (traversal) {
      TreeTraversal.PRE_ORDER_DFS -> iterator {
        val stack = ArrayDeque<Iterator<T>>()
        stack.addLast(roots.iterator())
        while (stack.isNotEmpty()) {
          val top = stack.last()
          if (!top.hasNext()) { stack.removeLast(); continue }
          val node = top.next()
          yield(node)
          stack.addLast(childrenOf(node).iterator())
        }
      }
      TreeTraversal.POST_ORDER_DFS -> iterator {
        val stack = ArrayDeque<Pair<T, Iterator<T>>>()
        for (root in roots) {
          stack.addLast(root to childrenOf(root).iterator())
          while (stack.isNotEmpty()) {
            val (node, it) = stack.last()
            if (it.hasNext()) { val c = it.next(); stack.addLast(c to childrenOf(c).iterator()) }
            else { stack.removeLast(); yield(node) }
          }
        }
      }
      TreeTraversal.PLAIN_BFS -> iterator {
        val queue = ArrayDeque(roots)
        while (queue.isNotEmpty()) {
          val node = queue.removeFirst()
          yield(node)
          queue.addAll(childrenOf(node))
        }
      }
    }
  }

  companion object {
    @JvmStatic fun <T> from(childrenOf: (T) -> Iterable<T>): JBTreeTraverser<T> = JBTreeTraverser(childrenOf, emptyList())
  }
}
