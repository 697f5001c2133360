/*
 * Builds a diff tree by walking the second call tree and matching each node against the baseline
 * children of its counterpart in firstTree. The root pair becomes a Changed node. A child whose
 * call matches baseline children becomes Changed against their merge, which is pushed on
 * baselineStack; an unmatched child is copied whole as Added; baseline children left unmatched
 * become Removed. baselineStack and baselineChildren carry state between transform and the two
 * child hooks, so beforeChildrenProcessed must run before a node's children are transformed and
 * afterChildrenProcessed after them.
 */
package com.intellij.profiler.diff

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.profiler.api.BaseCallStackElement
import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CallWithValue
import com.intellij.profiler.model.Transformation
import com.intellij.profiler.model.TreeTransformer
import com.intellij.profiler.model.diff.DiffCallTreeNode
import com.intellij.profiler.model.diff.DiffKind
import java.util.IdentityHashMap

class DiffTransformer(private val firstTree: CallTreeNode<BaseCallStackElement>,
                      private val comparisonStrategy: RegularProfilerSnapshotsComparisonStrategy,
                      private val progressIndicator: ProgressIndicator,
                      private val secondTree: CallTreeNode<BaseCallStackElement>,
                      private val dummyObject: Any) :
  TreeTransformer<CallWithValue<out BaseCallStackElement>, CallTreeNode<BaseCallStackElement>, CallWithValue<out BaseCallStackElement>, DiffCallTreeNode<BaseCallStackElement>> {

  /**
   * Starts with the baseline root so that the first beforeChildrenProcessed call, for secondTree,
   * pops firstTree and loads its children.
   */
  private val baselineStack: MutableList<CallTreeNode<BaseCallStackElement>> = mutableListOf(firstTree)
  private val baselineChildren: MutableSet<CallTreeNode<BaseCallStackElement>> = mutableSetOf()

  // Subtrees that were copied whole as added; their children are not walked again
  private val alreadyTransformedSubtrees = IdentityHashMap<CallTreeNode<BaseCallStackElement>, Any>()

  override fun preConditionChecker(node: CallTreeNode<BaseCallStackElement>) = true

  override fun children(node: CallTreeNode<BaseCallStackElement>): List<CallTreeNode<BaseCallStackElement>> {
    // Returning no children keeps the walker from adding a second copy below the subtree that
    // transformSingleTree already built.
    if (alreadyTransformedSubtrees.containsKey(node)) {
      return listOf()
    }
    return comparisonStrategy.merge(node.children)
  }

  override fun transform(node: CallTreeNode<BaseCallStackElement>): Transformation<DiffCallTreeNode<BaseCallStackElement>> {
    progressIndicator.checkCanceled()
    return Transformation.Single(
        when (node) {
          secondTree -> DiffCallTreeNode(DiffKind.Changed(firstTree, secondTree))
          else -> {
            // Several baseline children can match one node, and all of them are merged into a
            // single counterpart.
            val same = baselineChildren.filter { comparisonStrategy.sameNotNullCall(node, it) }
            when {
              same.isNotEmpty() -> {
                val mergeSame = comparisonStrategy.mergeSame(same)
                val combineSame = comparisonStrategy.callStackElementsCombiner.combineSame(node.data!!.call, mergeSame.data!!.call)
                // Removing the matches here leaves only unmatched baseline children for
                // afterChildrenProcessed to report as Removed.
                baselineChildren.removeAll(same.toSet())
                baselineStack.add(mergeSame)
                DiffCallTreeNode(DiffKind.Changed(mergeSame, node, combineSame))
              }
              else -> {
                alreadyTransformedSubtrees[node] = dummyObject
                comparisonStrategy.transformSingleTree(node) { DiffCallTreeNode(DiffKind.Added(it)) }
              }
            }
          }
        })
  }

  override fun postProcess(alreadyMappedParent: DiffCallTreeNode<BaseCallStackElement>, node: DiffCallTreeNode<BaseCallStackElement>) {
    alreadyMappedParent.addChild(node)
  }

  override fun beforeChildrenProcessed(oldNode: CallTreeNode<BaseCallStackElement>, newNode: DiffCallTreeNode<BaseCallStackElement>) {
    if (alreadyTransformedSubtrees.containsKey(oldNode)) return
    baselineChildren.addAll(baselineStack.removeLast().children)
  }

  override fun afterChildrenProcessed(oldNode: CallTreeNode<BaseCallStackElement>, newNode: DiffCallTreeNode<BaseCallStackElement>) {
    // remove returns the non-null dummyObject only for nodes marked in transform, and it also
    // drops the mark, so added subtrees skip the Removed pass.
    if (alreadyTransformedSubtrees.remove(oldNode) != null) return
    // remaining baseline children were not matched - these children are just removed
    for (unmatchedChild in baselineChildren) {
      val diffChild = comparisonStrategy.transformSingleTree(unmatchedChild) { DiffCallTreeNode(DiffKind.Removed(it)) }
      postProcess(newNode, diffChild)
    }
    baselineChildren.clear()
  }
}
