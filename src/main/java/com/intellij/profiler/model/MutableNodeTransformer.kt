/*
 * Converts a TreeNodeWithParent tree into MutableNode form: every node passes the precondition,
 * each maps to one MutableNode with a rebuilt call value, its depth and empty children, and
 * postProcess then links it to its already-mapped parent in both directions.
 */
package com.intellij.profiler.model

import com.intellij.profiler.model.BaseRichCallTreeModel.MutableNode
import com.intellij.profiler.model.diff.produceDiffDependentValue
import com.intellij.util.SmartList

internal class MutableNodeTransformer : TreeTransformer<CallWithValue<*>, TreeNodeWithParent, CallWithValue<*>, MutableNode<*>> {

  override fun preConditionChecker(node: TreeNodeWithParent) : Boolean {
    return true
  }

  override fun children(node: TreeNodeWithParent) : List<TreeNodeWithParent> = node.children

  override fun transform(node: TreeNodeWithParent) : Transformation.Single<MutableNode<*>> {
    val source = node.data
    // Null data stays null; otherwise a regular or diff copy of the same call is produced.
    val value = source?.let { it.produceDiffDependentValue(RegularValueTransform(it), DiffValueTransform(it)) }
    return Transformation.Single(MutableNode(value as CallWithValue<Any>?, node.depth, SmartList(), null))
  }

  override fun postProcess(alreadyMappedParent: MutableNode<*>, node: MutableNode<*>) {
    @Suppress("UNCHECKED_CAST")
    (alreadyMappedParent.children as MutableList<MutableNode<*>>).add(node)

    @Suppress("UNCHECKED_CAST")
    (node as MutableNode<Any>).parent = alreadyMappedParent as MutableNode<Any>
  }

}
