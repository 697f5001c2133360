package com.intellij.profiler.model

/**
 * Call tree model that indexes the nodes of the given tree by their calls.
 */
internal class RichCallTreeModelImpl<Call : Any>(
  callTree: CallTreeNode<out Call>
) : BaseRichCallTreeModel<Call>() {
  override val callTree = callTree as CallTreeNode<Call>

  /**
   * This must stay below callTree, because initializers run in order and this reads this.callTree.
   */
  override val innerMapStructures: InnerMapStructures<Call> = buildInnerMapStructures(this.callTree)

  /**
   * Gives null for a call that has no nodes in this tree.
   */
  override fun getCallNodes(call: Call): List<CallTreeNode<Call>>? = innerMapStructures.horizontalMap[call]

  override fun baseNode(node: CallTreeNode<out Call>): CallTreeNode<Call> {
    return node as CallTreeNode<Call>
  }
}
