/*
 * Copies one tree into another through a transformer: transform makes target nodes from each
 * source node, children lists the source node's children, and postProcess attaches each new node
 * to its target parent. The two child hooks bracket the attaching of a node's children.
 * transformTree walks with an explicit stack, so a deep tree cannot overflow the call stack.
 */
package com.intellij.profiler.model

/**
 * Copies a tree of [FromNode]s into a tree of [ToNode]s, see [transformTree].
 */
interface TreeTransformer<FromData, FromNode, ToData, ToNode> {
  /** Checked on the root before the transformation starts. */
  fun preConditionChecker(node: FromNode): Boolean = true

  fun children(node: FromNode): List<FromNode>

  fun transform(node: FromNode): Transformation<ToNode>

  /** Attaches [node], just made, under its already mapped parent. */
  fun postProcess(alreadyMappedParent: ToNode, node: ToNode)

  fun beforeChildrenProcessed(oldNode: FromNode, newNode: ToNode) {}

  fun afterChildrenProcessed(oldNode: FromNode, newNode: ToNode) {}
}

/**
 * Transforms the tree under [root] without recursion: a node's children are all transformed and
 * attached (between [TreeTransformer.beforeChildrenProcessed] and
 * [TreeTransformer.afterChildrenProcessed] of the node) before any of them is descended into; the
 * last child is descended into first. A node that becomes a chain ([Transformation.ListOf]) has
 * its links attached one under the other and its children under the last link.
 */
fun <FD, FN, TD, TN> transformTree(transformer: TreeTransformer<FD, FN, TD, TN>, root: FN): TN {
  // A root the transformer rejects fails with IllegalArgumentException before any node is made.
  require(transformer.preConditionChecker(root)) { "$root can't be transformed" }

  // Links each node of the chain under the one before it and returns the last, under which the
  // source node's children go; with chain [A, B] and parent P it calls postProcess(P, A) then
  // postProcess(A, B) and returns B.
  fun attachChain(parent: TN?, chain: List<TN>): TN {
    // An empty transformation would leave nothing to attach children to, so it is refused.
    require(chain.isNotEmpty()) { "Transformation produced no nodes" }
    var last = parent
    for (link in chain) {
      // The root's chain has no parent, so its first link is never passed to postProcess.
      if (last != null) transformer.postProcess(last, link)
      last = link
    }
    return last!!
  }

  // The root's chain is kept so that its first link can be returned as the top of the new tree.
  val rootChain = transformer.transform(root).list
  val stack = ArrayDeque<Pair<FN, TN>>()
  stack.addLast(root to attachChain(null, rootChain))
  while (stack.isNotEmpty()) {
    // The stack is taken from its end, so the most recently pushed child, the last one, is
    // descended into first.
    val (oldNode, newNode) = stack.removeLast()
    transformer.beforeChildrenProcessed(oldNode, newNode)
    for (child in transformer.children(oldNode)) {
      // Each child is transformed and attached right away; its own children wait until it is
      // popped.
      stack.addLast(child to attachChain(newNode, transformer.transform(child).list))
    }
    transformer.afterChildrenProcessed(oldNode, newNode)
  }
  return rootChain.first()
}

fun <FD, FN, TD, TN> FN.transformTree(transformer: TreeTransformer<FD, FN, TD, TN>): TN = transformTree(transformer, this)
