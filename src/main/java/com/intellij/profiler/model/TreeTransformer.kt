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
 * Transforms the tree under [root] depth-first, without recursion. A node that becomes a chain
 * ([Transformation.ListOf]) has its chain links attached one under the other and its children
 * under the last link.
 */
fun <FD, FN, TD, TN> transformTree(transformer: TreeTransformer<FD, FN, TD, TN>, root: FN): TN {
  require(transformer.preConditionChecker(root)) { "$root can't be transformed" }

  fun attachChain(parent: TN?, chain: List<TN>): TN {
    require(chain.isNotEmpty()) { "Transformation produced no nodes" }
    var last = parent
    for (link in chain) {
      if (last != null) transformer.postProcess(last, link)
      last = link
    }
    return last!!
  }

  val newRoot = transformer.transform(root).list
  val rootTop = newRoot.first()
  val rootLast = attachChain(null, newRoot)

  class Frame(val oldNode: FN, val newNode: TN, val children: Iterator<FN>)

  transformer.beforeChildrenProcessed(root, rootLast)
  val stack = ArrayDeque<Frame>()
  stack.addLast(Frame(root, rootLast, transformer.children(root).iterator()))
  while (stack.isNotEmpty()) {
    val frame = stack.last()
    if (!frame.children.hasNext()) {
      stack.removeLast()
      transformer.afterChildrenProcessed(frame.oldNode, frame.newNode)
      continue
    }
    val child = frame.children.next()
    val newChild = attachChain(frame.newNode, transformer.transform(child).list)
    transformer.beforeChildrenProcessed(child, newChild)
    stack.addLast(Frame(child, newChild, transformer.children(child).iterator()))
  }
  return rootTop
}

fun <FD, FN, TD, TN> FN.transformTree(transformer: TreeTransformer<FD, FN, TD, TN>): TN = transformTree(transformer, this)
