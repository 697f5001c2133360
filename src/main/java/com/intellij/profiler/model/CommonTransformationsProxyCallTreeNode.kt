/*
 * Builds a transformed view of a call tree by wrapping plain base nodes in proxies that share
 * three base-keyed maps: children hidden under each parent, a single focused child per parent, and
 * value overrides. The companion functions (subTree, excludeSubTree, excludeCall, focusOnCall)
 * compute these maps and hand them to doCreateTransformationNode, which merges them with an
 * existing view's maps when given one. Each node computes its children on request, optionally via
 * a delegate factory's wrapped view, and rewraps them through wrap. Every wrapped node therefore
 * carries the same maps, delegate and view root. Depth, data and parent are measured against that
 * view root.
 */
package com.intellij.profiler.model

/**
 * Contains most commonly used transformation methods
 *
 * [delegateFactory] -- delegates creating a [baseNode]'s wrap to it
 * [baseNode] -- original [CallTreeNode] (or delegate wrap)
 * [rootBaseNode] -- top-most `baseNode` of tree after transformations are completed
 * [excludedSubTrees] -- map of parent to children to be excluded
 * [focusedSubTrees] -- map of parent to children, used to focus on a deep `baseNode` (`node.depth` >> `rootBaseNode.depth`).
 * [updatedValues] -- using tree builder we can modify value of any node save `rootNode`'s value.
 * The only exception is excluding parent's child -- we don't change values for unexcluded children
 */
class CommonTransformationsProxyCallTreeNode<T> private constructor(
  private val delegateFactory: ProxyCallTreeNodeFactory<T, ProxyCallTreeNode<T>>?,
  override val baseNode: CallTreeNode<T>,
  private val rootBaseNode: CallTreeNode<T>,
  private val excludedSubTrees: Map<CallTreeNode<T>, Set<CallTreeNode<T>>> = emptyMap(),
  private val focusedSubTrees: Map<CallTreeNode<T>, CallTreeNode<T>> = emptyMap(),
  private val updatedValues: Map<CallTreeNode<T>, ValueType> = emptyMap(),
) : ProxyCallTreeNode<T>, ProxyCallTreeNodeFactory<T, ProxyCallTreeNode<T>>, CallWithValue<T> {
  /**
   * Cached because depth, data and parent all compare against it; a base node shallower than this
   * is outside the view and makes data and parent throw.
   */
  private val rootBaseNodeDepth: Int = rootBaseNode.depth

  init {
    // Map lookups are keyed by plain base nodes, so other proxies are expressed through
    // delegateFactory rather than as the base node.
    require(baseNode !is ProxyCallTreeNode<*>) { "baseNode ($baseNode) should not be an instance of ProxyCallTreeNode" }
  }

  override val data: CallWithValue<T>?
    get() {
      return when {
        // Only the view's top node returns null data, like a tree root, so it shows no call or
        // value; deeper nodes expose themselves.
        baseNode.depth > rootBaseNodeDepth -> this@CommonTransformationsProxyCallTreeNode
        baseNode.depth == rootBaseNodeDepth -> null
        else -> throw IllegalStateException("${baseNode.depth} < $rootBaseNodeDepth for ($baseNode) and ($this)")
      }
    }

  override val call: T
    get() = baseNode.data!!.call

  /**
   * An override from a transformation takes precedence; otherwise the value comes from the base
   * node's data, which must be non-null.
   */
  val wrappedValue: ValueType
    get() = updatedValues[baseNode] ?: ValueType.ofCall(baseNode.data!!)

  override val value: Long
    get() = wrappedValue.value

  override val depth: Int
    get() {
      // Relative depth, e.g. base depth 5 under a view rooted at base depth 3 gives 2, so the
      // view's top is always 0.
      return baseNode.depth - rootBaseNodeDepth
    }

  override val children: List<CommonTransformationsProxyCallTreeNode<T>>
    get() {
      // With a delegate, children are read from the delegate's wrapped view, so this
      // transformation is applied on top of earlier ones.
      return if (delegateFactory == null) {
        baseNodeChildren(baseNode)
      }
      else {
        proxyNodeChildren(delegateFactory.wrap(baseNode))
      }
    }

  override val parent: CommonTransformationsProxyCallTreeNode<T>?
    get() {
      return when {
        // Walking up stops at the view's top even though the base node has further ancestors.
        baseNode.depth > rootBaseNodeDepth -> baseNode.parent?.run { wrap(this) }
        baseNode.depth == rootBaseNodeDepth -> null
        else -> throw IllegalStateException("${baseNode.depth} < $rootBaseNodeDepth for ($baseNode) and ($this)")
      }
    }

  private fun baseNodeChildren(node: CallTreeNode<out T>): List<CommonTransformationsProxyCallTreeNode<T>> {
    // A focused child is checked first, so it replaces all siblings and any exclusion entry for
    // this parent.
    focusedSubTrees[node]?.let { return listOf(wrap(it)) }

    return node
      .let { n -> excludedSubTrees[n]?.let { excluded -> n.children.filter { !excluded.contains(it) } } ?: n.children }
      .mapTo(mutableListOf()) { wrap(it) }.also {
        // Sorting uses value, which includes overrides, so children reorder after an exclusion,
        // e.g. A=10 and B=8 become B, A once 5 is removed under A.
        it.sortByDescending { child -> child.value }
      }
  }

  private fun proxyNodeChildren(proxyNode: ProxyCallTreeNode<T>): List<CommonTransformationsProxyCallTreeNode<T>> {
    // Lookups use the proxy's base node because every map is keyed by base nodes.
    focusedSubTrees[proxyNode.baseNode]?.let { return listOf(wrap(it)) }

    return proxyNode
      .let { n -> excludedSubTrees[n.baseNode]?.let { excluded -> n.children.filter { !excluded.contains(it.baseNode) } } ?: n.children }
      .mapTo(mutableListOf()) { wrap(it.baseNode) }.also {
        it.sortByDescending { child -> child.value }
      }
  }

  override val factory: CommonTransformationsProxyCallTreeNode<T>
    get() = this

  /**
   * The same map instances, delegate and view root are passed on, so every node in the view reads
   * the same transformation state.
   */
  override fun wrap(baseNode: CallTreeNode<out T>): CommonTransformationsProxyCallTreeNode<T> {
    return CommonTransformationsProxyCallTreeNode(
      delegateFactory,
      @Suppress("UNCHECKED_CAST") (baseNode as CallTreeNode<T>),
      rootBaseNode,
      excludedSubTrees, focusedSubTrees, updatedValues,
    )
  }

  /**
   * The chain lists delegates first and this factory last; the size checks in subTree and
   * excludeSubTree rely on it.
   */
  override fun inheritedFactoriesList(): List<ProxyCallTreeNodeFactory<T, ProxyCallTreeNode<T>>> {
    return (delegateFactory?.inheritedFactoriesList().orEmpty()) + this
  }


  companion object {
    /**
     * @param root -- root of the current tree
     * @param node -- part of the rootTree to be moved to the top and also be new root of tree
     */
    fun <T> subTree(root: CallTreeNode<out T>, node: CallTreeNode<out T>): CommonTransformationsProxyCallTreeNode<T> {
      // Transformations start only from a node without a parent.
      require(root.parent == null)
      // Root and node must be wrapped by equally long factory chains so that their unwrapped base
      // nodes can be compared by identity.
      require(root.inheritedFactoriesListOrEmpty().size == node.inheritedFactoriesListOrEmpty().size)
      // Focusing on the root itself adds nothing and only rebuilds the view.
      if (root.baseNodeOrSelf() === node.baseNodeOrSelf()) {
        return doCreateTransformationNode(root, emptyMap(), emptyMap(), emptyMap())
      }

      // The top-most ancestor must be the given root, otherwise node belongs to another tree.
      val topNode = node.parentsIterable().last()
      require(topNode?.baseNodeOrSelf() === root.baseNodeOrSelf()) { "`$node` should be a part of a `$root` tree" }

      // Since node is not the root, it has a parent. The view is rooted at that parent, whose data
      // is then null, and node becomes its only visible child at depth 1.
      val parent = node.parent!!
      val additionalFocusedSubTrees: Map<CallTreeNode<T>, CallTreeNode<T>> = mapOf(parent.baseNodeOrSelf() to node.baseNodeOrSelf())
      return doCreateTransformationNode(parent, emptyMap(), additionalFocusedSubTrees, emptyMap())
    }

    fun <T> excludeSubTree(
      root: CallTreeNode<out T>,
      node: CallTreeNode<out T>,
    ): CommonTransformationsProxyCallTreeNode<T> {
      require(root.parent == null)
      require(root.inheritedFactoriesListOrEmpty().size == node.inheritedFactoriesListOrEmpty().size)
      val (excludedSubTrees, updatedValues) = doExcludeSubTrees(root, listOf(node))
      return doCreateTransformationNode(root, excludedSubTrees, emptyMap(), updatedValues)
    }

    fun <T> excludeCall(
      root: CallTreeNode<out T>,
      call: T,
    ): CommonTransformationsProxyCallTreeNode<T> {
      require(root.parent == null)
      // Every node in the root's tree whose call matches is collected and then excluded with its
      // subtree.
      val toBeExcluded = root.nodesIterableWithCondition { it.data?.call != call }
        .filter { it.data?.call == call }
        .toList()
      val (excludedSubTrees, updatedValues) = doExcludeSubTrees(root, toBeExcluded)
      return doCreateTransformationNode(root, excludedSubTrees, emptyMap(), updatedValues)
    }

    fun <T> focusOnCall(
      root: CallTreeNode<out T>,
      call: T,
    ): CommonTransformationsProxyCallTreeNode<T> {
      require(root.parent == null)

      val focusedRoots = root.nodesIterableWithCondition { it.data?.call != call }
        .filter { it.data?.call == call }
        .toList()
        .also { require(it.isNotEmpty()) { "There is no '$call' call in the '$root' tree" } }

      val focusedSubTrees: MutableMap<CallTreeNode<T>, HashSet<CallTreeNode<T>>> = mutableMapOf()
      val updatedValues: MutableMap<CallTreeNode<T>, ValueType> = mutableMapOf()

      // Each match and each of its ancestors is recorded as a focused child of its own parent,
      // marking every path that leads to a match.
      focusedRoots.forEach { node ->
        node.addFocusedOnNode(focusedSubTrees)
        val parents = node.parentsIterable().toList()
        val topParent = parents.last()
        require(topParent.baseNodeOrSelf() === root.baseNodeOrSelf())

        val nodeValue = ValueType.ofCall(node.data!!)
        parents.forEach { parent ->
          val baseParentNode = parent.baseNodeOrSelf()
          // Ancestor values become the sum of matches beneath them, e.g. matches of 4 under A and
          // 6 under B give A=4, B=6 and the root 10.
          updatedValues[baseParentNode] = updatedValues.getOrDefault(baseParentNode, nodeValue.default) + nodeValue
          parent.addFocusedOnNode(focusedSubTrees)
        }
      }

      val focusedSubTree: MutableMap<CallTreeNode<T>, CallTreeNode<T>> = mutableMapOf()
      val excludedSubTrees: MutableMap<CallTreeNode<T>, HashSet<CallTreeNode<T>>> = mutableMapOf()
      val proxyFactory = (root as? ProxyCallTreeNode<T>)?.factory
      // A parent with one focused child gets a focus entry; a parent with several gets every other
      // child excluded instead.
      focusedSubTrees.forEach { (parent, focusedChildren) ->
        focusedChildren.singleOrNull()?.also { focusedChild ->
          focusedSubTree[parent] = focusedChild
          return@forEach
        }
        // Children are read through the root's factory when present, so the excluded set matches
        // the children this view would show.
        val proxyNode = proxyFactory?.wrap(parent)
        val allChildren: List<CallTreeNode<T>> = proxyNode?.children?.map { it.baseNode } ?: parent.children
        val excludedChildren = allChildren.filterNot(focusedChildren::contains).toHashSet()
        excludedSubTrees[parent] = excludedChildren
      }

      return doCreateTransformationNode(root, excludedSubTrees, focusedSubTree, updatedValues)
    }

    private fun <T> doExcludeSubTrees(
      root: CallTreeNode<out T>,
      toBeExcluded: List<CallTreeNode<out T>>,
    ): ExcludeSubTreeTransformation<T> {
      val excludedSubTrees: MutableMap<CallTreeNode<T>, HashSet<CallTreeNode<T>>> = mutableMapOf()
      val updatedValues: MutableMap<CallTreeNode<T>, ValueType> = mutableMapOf()
      val realRootBaseNode = root.baseNodeOrSelf()

      toBeExcluded.forEach { node ->
        val nodeBaseNode = node.baseNodeOrSelf()

        require(realRootBaseNode !== nodeBaseNode) { "Can't exclude root from itself" }

        val parents = node.parentsIterable().toList()
        val expectedRootBaseNode = parents.last().baseNodeOrSelf()
        require(expectedRootBaseNode === realRootBaseNode) { "`$node` should be a part of a `$root` tree" }

        // The node is hidden from its direct parent only; its subtree disappears with it.
        excludedSubTrees
          .getOrPut(parents.first().baseNodeOrSelf()) { HashSet() }
          .add(nodeBaseNode)

        val excludedValue = ValueType.ofCall(node.data!!)

        parents.forEach { parent ->
          val baseParentNode = parent.baseNodeOrSelf()

          // The tree's top node never gets an overridden value.
          if (baseParentNode === expectedRootBaseNode) return@forEach

          // Subtracting from an existing override lets several exclusions accumulate, e.g. a
          // parent of 10 losing children of 3 and 4 ends at 3.
          val newValue = (updatedValues[baseParentNode] ?: ValueType.ofCall(parent.data!!)) - excludedValue
          updatedValues[baseParentNode] = newValue

          // nothing is left under this parent, so it is hidden from its own parent as well
          if (newValue.isZero) {
            // The base tree's top has no parent to hide it from.
            val baseParentParent = baseParentNode.parent ?: return@forEach
            excludedSubTrees
              .getOrPut(baseParentParent.baseNodeOrSelf()) { HashSet() }
              .add(baseParentNode)
          }
        }
      }

      return ExcludeSubTreeTransformation(excludedSubTrees, updatedValues)
    }

    private fun <T> doCreateTransformationNode(
      node: CallTreeNode<out T>,
      addedExcludedSubTrees: Map<CallTreeNode<T>, Set<CallTreeNode<T>>>,
      addedFocusedSubTrees: Map<CallTreeNode<T>, CallTreeNode<T>>,
      addedUpdatedValues: Map<CallTreeNode<T>, ValueType>,
    ): CommonTransformationsProxyCallTreeNode<T> {
      val proxyNode = node as? ProxyCallTreeNode<T>
      val delegateFactory = proxyNode?.factory

      // For this class, factory returns the node itself, so the old view becomes the delegate
      // while its maps are copied and extended; the old view's maps stay unchanged.
      if (node is CommonTransformationsProxyCallTreeNode<T>) {
        val mergedExcludedSubTrees: MutableMap<CallTreeNode<T>, MutableSet<CallTreeNode<T>>> =
          node.excludedSubTrees.mapValuesTo(mutableMapOf()) { it.value.toHashSet() }
        addedExcludedSubTrees.forEach { (k, v) -> mergedExcludedSubTrees.getOrPut(k) { HashSet() }.addAll(v) }

        val mergedFocusedSubTrees: MutableMap<CallTreeNode<T>, CallTreeNode<T>> = node.focusedSubTrees.toMutableMap()
        addedFocusedSubTrees.forEach { (parent, child) ->
          val existingChild = mergedFocusedSubTrees[parent]
          // A parent can keep only one focused child; the same child again is accepted as a no-op.
          require(existingChild == null || existingChild === child) { "Can't have more than one focused child" }
          if (existingChild == null) {
            mergedFocusedSubTrees[parent] = child
          }
        }
        // Added values replace existing overrides for the same node instead of combining with
        // them.
        val mergedUpdatedValues = node.updatedValues.toMutableMap().apply { putAll(addedUpdatedValues) }

        // The given node becomes the new view's top, which subTree uses to move a deeper node up.
        return CommonTransformationsProxyCallTreeNode(
          delegateFactory,
          node.baseNode,
          node.baseNode,
          mergedExcludedSubTrees, mergedFocusedSubTrees, mergedUpdatedValues,
        )
      }
      return CommonTransformationsProxyCallTreeNode(
        delegateFactory,
        @Suppress("UNCHECKED_CAST") (node as CallTreeNode<T>),
        node.baseNodeOrSelf(),
        addedExcludedSubTrees, addedFocusedSubTrees, addedUpdatedValues,
      )
    }

    private fun <T> CallTreeNode<out T>.inheritedFactoriesListOrEmpty(): List<ProxyCallTreeNodeFactory<T, ProxyCallTreeNode<T>>> {
      return if (this is ProxyCallTreeNode<T>) factory.inheritedFactoriesList() else emptyList()
    }

    /**
     * Unwraps one proxy level so that nodes from different views can be used as map keys and
     * compared by identity.
     */
    private fun <T> CallTreeNode<out T>.baseNodeOrSelf(): CallTreeNode<T> {
      return if (this is ProxyCallTreeNode<T>) baseNode else @Suppress("UNCHECKED_CAST") (this as CallTreeNode<T>)
    }

    /**
     * Adds this node under its parent's base node; a node without a parent adds nothing.
     */
    private fun <T> CallTreeNode<out T>.addFocusedOnNode(focusedSubTrees: MutableMap<CallTreeNode<T>, HashSet<CallTreeNode<T>>>) {
      parent?.let {
        focusedSubTrees.getOrPut(it.baseNodeOrSelf()) { HashSet() }.add(baseNodeOrSelf())
      }
    }

    /**
     * Call sites destructure this by position, so the field order matters.
     */
    private data class ExcludeSubTreeTransformation<T>(
      val excludedSubTrees: Map<CallTreeNode<T>, HashSet<CallTreeNode<T>>>,
      val updateValues: Map<CallTreeNode<T>, ValueType>,
    )
  }
}
