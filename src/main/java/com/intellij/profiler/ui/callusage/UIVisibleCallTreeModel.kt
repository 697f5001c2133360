package com.intellij.profiler.ui.callusage

import com.intellij.profiler.model.CallTreeNode
import com.intellij.profiler.model.CommonTransformationsProxyCallTreeNode
import com.intellij.profiler.model.ProxyCallTreeNode
import com.intellij.profiler.model.diff.produceDiffDependentValue
import com.intellij.profiler.ui.baselineValue
import com.intellij.profiler.ui.newValue
import com.intellij.profiler.ui.valueOrSumOfChildrenValues

/**
 * Used to calculate data that is shown in UI (ex: "%" columns in Profiler tree).
 *
 * If the tree shown in UI is based on [ProxyCallTreeNode], then it has two trees: the one that is actually
 * shown in UI ([ProxyCallTreeNode]) and the tree the proxy nodes wrap ([CallTreeNode]).
 *
 * We can refer to the two as the **_UI Visible_** and **_Base_** trees.
 *
 * For a node of the Base tree it produces a [UIVisibleCallTreeNode] holding [UIVisibleCallTreeNodeInfo]:
 * 1. The node value, which is obtained differently for a [ProxyCallTreeNode], a diff node and a regular [CallTreeNode].
 * 2. The fractions of the parent and root values, calculated on the UI Visible tree.
 */
open class UIVisibleCallTreeModel<Call : Any>(dataModelRoot: CallTreeNode<out Call>) {

  val baseRootNode: CallTreeNode<Call>

  private val proxyWrapper: ProxyWrapper<Call>?

  init {
    @Suppress("UNCHECKED_CAST")
    if (dataModelRoot is ProxyCallTreeNode<*>) {
      proxyWrapper = ProxyWrapper(dataModelRoot as ProxyCallTreeNode<Call>)
      baseRootNode = dataModelRoot.baseNode
    }
    else {
      proxyWrapper = null
      baseRootNode = dataModelRoot as CallTreeNode<Call>
    }
  }

  open fun getDataModelBaseChildren(dataModelBaseNode: CallTreeNode<out Call>): List<CallTreeNode<Call>> {
    // Without a proxy the base tree is the visible tree, so its children are returned unchanged.
    @Suppress("UNCHECKED_CAST")
    proxyWrapper ?: return dataModelBaseNode.children as List<CallTreeNode<Call>>
    // Children come from the wrapped node so that the proxy's transformations decide which base
    // children are visible.
    return proxyWrapper
      .doWrap(dataModelBaseNode)
      .children
      .map { it.baseNode }
  }

  fun getUIVisibleNode(dataModelBaseNode: CallTreeNode<out Call>): UIVisibleCallTreeNode<Call> {
    // Fractions are computed on the wrapped node so they match the tree actually shown in the UI.
    @Suppress("UNCHECKED_CAST")
    val wrappedNode: CallTreeNode<Call> = proxyWrapper?.doWrap(dataModelBaseNode) ?: dataModelBaseNode as CallTreeNode<Call>

    // A node without data is treated as a root and reports 1.0 for both fractions.
    val fractionOfParentValue =
      wrappedNode.data?.let {
        fractionOfParentValue(wrappedNode)
      } ?: 1.0
    val fractionOfRootValue =
      wrappedNode.data?.let {
        fractionOfRootValue(wrappedNode)
      } ?: 1.0

    val uiInfo = wrappedNode.produceDiffDependentValue(
      ifRegular = { node ->
        UIVisibleCallTreeNodeInfo.Regular(
          node.valueOrSumOfChildrenValues(),
          fractionOfParentCall = fractionOfParentValue,
          fractionOfAllCalls = fractionOfRootValue
        )
      },
      ifDiff = { node ->
        UIVisibleCallTreeNodeInfo.Diff(
          node.baselineValue(),
          node.newValue(),
          fractionOfParentCall = fractionOfParentValue,
          fractionOfAllCalls = fractionOfRootValue
        )
      },
      ifProxy = { proxyNode ->
        proxyNode.baseNode.produceDiffDependentValue(
          ifRegular = {
            UIVisibleCallTreeNodeInfo.Regular(
              proxyNode.valueOrSumOfChildrenValues(),
              fractionOfParentCall = fractionOfParentValue,
              fractionOfAllCalls = fractionOfRootValue
            )
          },
          ifDiff = {
            val diffNode = proxyNode as CommonTransformationsProxyCallTreeNode<Call>
            UIVisibleCallTreeNodeInfo.Diff(
              diffNode.baselineValue(),
              diffNode.newValue(),
              fractionOfParentCall = fractionOfParentValue,
              fractionOfAllCalls = fractionOfRootValue
            )
          }
        )
      }
    )

    return UIVisibleCallTreeNode(wrappedNode.data?.call, uiInfo, proxyWrapper, dataModelBaseNode)
  }

  private fun fractionOfParentValue(node: CallTreeNode<out Call>): Double {
    // A node with no parent is the root itself, so it holds the whole parent value.
    val parent = node.parent ?: return 1.0
    if (parent.data == null) {
      // call is not set⟹ parent node is a root node
      doAssertNodeIsRootNode(parent)
      // Children of the root use the root fraction, since the root has no data whose value can be
      // divided.
      return fractionOfRootValue(node)
    }
    return getFractionOfParent(node, parent)
  }

  private fun fractionOfRootValue(node: CallTreeNode<out Call>): Double {
    // The root is re-wrapped on each call so that root values come from the visible tree.
    val rootNode = proxyWrapper?.doWrap(baseRootNode) ?: baseRootNode
    return getFractionOfRoot(node, rootNode)
  }

  protected open fun getFractionOfParent(thisNode: CallTreeNode<out Call>,
                                         parentNode: CallTreeNode<out Call>): Double {
    // No guard for a zero parent value: Double division then yields NaN or Infinity rather than
    // throwing.
    return thisNode.data!!.value.toDouble() / parentNode.data!!.value.toDouble()
  }

  protected open fun getFractionOfRoot(thisNode: CallTreeNode<out Call>,
                                       rootNode: CallTreeNode<out Call>): Double {
    // The root may have no data of its own, so its value falls back to the sum of its children's
    // values.
    val rootValue = rootNode.valueOrSumOfChildrenValues()
    return thisNode.data!!.value.toDouble() / rootValue.toDouble()
  }

  private fun doAssertNodeIsRootNode(node: CallTreeNode<out Call>) {
    if (proxyWrapper != null) {
      // With a proxy wrapper, the node reaching here is a wrapped proxy, so its base node is
      // compared by identity with the stored base root.
      require(baseRootNode === (node as ProxyCallTreeNode<Call>).baseNode)
    }
    else {
      require(baseRootNode === node)
    }
  }

  interface ProxyNodeWrapper<Call : Any> {
    fun doWrap(baseNode: CallTreeNode<out Call>): ProxyCallTreeNode<Call>
  }

  private class ProxyWrapper<Call : Any>(
    private val root: ProxyCallTreeNode<Call>,
  ) : ProxyNodeWrapper<Call> {

    override fun doWrap(baseNode: CallTreeNode<out Call>): ProxyCallTreeNode<Call> {
      // Wrapping an existing proxy would nest proxies, so only base nodes are accepted.
      require(baseNode !is ProxyCallTreeNode<*>)
      return root.factory.wrap(baseNode)
    }
  }
}
