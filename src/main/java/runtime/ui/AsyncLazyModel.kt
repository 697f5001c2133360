/*
 * Keeps a lazily loaded tree: each node's children are fetched by suspend loaders launched on the
 * ui dispatcher and stored in a cache keyed by keyFn. expandNodeAsync shares one in-flight
 * deferred per key through calculatingKeys, and bulk loaders fill the cache in one pass before
 * clearing isBulkLoading. AsyncTreeModel builds TreeModelNode values from the cache and the
 * in-flight keys, and nodes creates a fresh AsyncTreeModel on each repeat. Cache changes show in
 * the tree only after nodes.repeat() runs.
 */
package runtime.ui

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.reactive.ManualCellImpl
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.repeatableCell
import runtime.ui

class AsyncLazyModel<TKey, TNode>(
    override val lifetime: Lifetime,
    var keyFn: (TNode?) -> TKey,
    val expansionDecorator: (() -> Unit) -> Unit = { it() },
    private val nodeDecorator: (TNode?, Int) -> TNode? = { n, _ -> n },
    private val allLoader: (suspend () -> List<NodeChildrenRecord<TNode>>)? = null,
    private val smartExpansionLoader: (suspend () -> List<NodeChildrenRecord<TNode>>)? = null,
    isInitialLoading: Boolean = false,
    private val currentRootNode: Property<TNode?> = property(null),
    private val childrenLoader: suspend (TNode?) -> ChildLoadResult<TNode>
) : Lifetimed {
    // Maps a node's key to its loaded children; leaf children get their own empty records, so they
    // render as HasNot without a load.
    private val cache: MutableMap<TKey, NodeChildrenRecord<TNode>> = mutableMapOf()
    // Loads in progress by key; a second expand of the same key gets the same deferred instead of
    // loading again.
    private val calculatingKeys: MutableMap<TKey, Deferred<List<ChildInfo<TNode>>>> = mutableMapOf()

    private val isBulkLoading: MutableProperty<Boolean> = mutableProperty(isInitialLoading)
    val isLoading: MutableProperty<Boolean> = isBulkLoading
    // True only when the built root shows no children and no expandNodeAsync load is pending.
    val isEmpty: Property<Boolean> = derived { nodes.live.root.live.children.isEmpty() && calculatingKeys.isEmpty() }
    val nodes: ManualCellImpl<AsyncTreeModel<TKey, TNode>> = repeatableCell { model() }

    fun update() {
        launch(lifetime, ui) {
            // The values are copied with toList because updateNode writes into cache while the
            // loop runs; nodes are reloaded one after another and the tree is rebuilt once at the
            // end.
            cache.values.toList().forEach { updateNode(it.node) }
            nodes.repeat()
        }
    }

    // Children marked mayHaveChildren are cleared recursively, while leaf children only lose their
    // own record, since updateCache gave them no children to follow.
    fun removeFromCacheRecursive(node: TNode?) {
        val key = keyFn(node)
        val children = cache.remove(key)?.childrenInfo
        if (children != null) {
            children.forEach { child ->
                if (child.mayHaveChildren) {
                    removeFromCacheRecursive(child.value)
                } else {
                    cache.remove(keyFn(child.value))
                }
            }
        }
    }

    fun removeFromCache(node: TNode?) {
        cache.remove(keyFn(node))
    }

    fun isCached(node: TNode?): Boolean {
        return cache.containsKey(keyFn(node))
    }

    fun getCached(key: TKey?): TNode? {
        return cache[key]?.node
    }

    // Moves both the cached record and any pending deferred to the new key; the stored node value
    // stays the same.
    fun replaceKeyInCaches(oldKey: TKey, newKey: TKey) {
        if (cache.containsKey(oldKey)) {
            val cached = cache[oldKey]!!
            cache.remove(oldKey)
            cache[newKey] = cached
        }
        if (calculatingKeys.containsKey(oldKey)) {
            val calculating = calculatingKeys.remove(oldKey)!!
            calculatingKeys[newKey] = calculating
        }
    }

    private fun updateCache(record: NodeChildrenRecord<TNode>) {
        cache[keyFn(record.node)] = record
        // Each leaf child is stored with an empty list and expandable false, which calcNode turns
        // into HasNot.
        record.childrenInfo.filter { !it.mayHaveChildren }.forEach { child ->
            cache[keyFn(child.value)] = NodeChildrenRecord(child.value, emptyList(), false)
        }
    }

    // Looks at every cached record and at its direct children, so a node that has its own record
    // and also sits in a parent's list is handled more than once.
    fun traverseNodes(key: TKey?, handle: (TNode) -> Unit) {
        if (key == null) return

        // Checks the cached node itself and its direct children only
        fun traverse(record: NodeChildrenRecord<TNode>) {
            val n = record.node
            if (keyFn(n) == key) {
                if (n != null) handle(n)
            } else {
                record.childrenInfo.forEach { child ->
                    if (keyFn(child.value) == key) handle(child.value)
                }
            }
        }

        cache.forEach { cachedItem -> traverse(cachedItem.value) }
    }

    // Loads and caches only; callers must repeat nodes for the tree to change.
    suspend fun updateNode(node: TNode?): List<ChildInfo<TNode>> {
        val childrenInfo = childrenLoader(node)
        val record = NodeChildrenRecord(node, childrenInfo.children, childrenInfo.expandable)
        updateCache(record)
        return record.childrenInfo
    }

    fun expandNodeAsync(node: TNode?): Deferred<List<ChildInfo<TNode>>> {
        val key = keyFn(node)
        // A cached key gets an already completed deferred, so callers await both cases the same
        // way.
        if (cache.containsKey(key)) {
            val deferred = CompletableDeferred<List<ChildInfo<TNode>>>()
            deferred.complete(cache.getValue(key).childrenInfo)
            return deferred
        }
        if (calculatingKeys.containsKey(key)) {
            return calculatingKeys.getValue(key)
        }
        val result = CompletableDeferred<List<ChildInfo<TNode>>>()
        // The key is registered before expansionDecorator runs, so a repeat triggered meanwhile
        // shows the node as InProgress.
        calculatingKeys[key] = result
        expansionDecorator {
            launch(lifetime, ui) {
                try {
                    result.complete(updateNode(node))
                } catch (e: Throwable) {
                    result.completeExceptionally(e)
                    // Rethrown so the launched coroutine fails too, after waiting callers have
                    // been given the error.
                    throw e
                } finally {
                    // The entry is removed by value because replaceKeyInCaches may have moved it
                    // to another key; the repeat then turns InProgress into Has or HasNot.
                    calculatingKeys.values.remove(result)
                    nodes.repeat()
                }
            }
        }
        return result
    }

    fun expandNode(node: TNode?) {
        launch(lifetime, ui) { expandNodeAsync(node) }
    }

    fun smartExpandOnStart() {
        // Set first so the tree shows InProgress for uncached nodes until the loader finishes.
        isBulkLoading.value = true
        expansionDecorator {
            launch(lifetime, ui) {
                applyBulkLoaded(smartExpansionLoader, "smartExpansionLoader")
            }
        }
    }

    fun updateRootNode(node: TNode?) {
        nodes.value.updateRoot(node)
    }

    private fun loadAllIfNeeded() {
        val flat = nodes.value.root.value.flat()
        // Nothing is loaded unless at least one node in the current tree still has Unknown
        // children.
        if (!flat.any { it.childrenState == HasChildrenState.Unknown }) return
        isBulkLoading.value = true
        expansionDecorator {
            launch(lifetime, ui) {
                applyBulkLoaded(allLoader, "allLoader")
            }
        }
    }

    private suspend fun applyBulkLoaded(loader: (suspend () -> List<NodeChildrenRecord<TNode>>)?, loaderName: String) {
        // Only a null loader throws; an empty result list still counts as loaded and clears the
        // loading flag.
        loader?.invoke()?.forEach { record -> updateCache(record) }
            ?: throw UnsupportedOperationException("$loaderName is not provided")
        isBulkLoading.value = false
        nodes.repeat()
    }

    private fun model() = AsyncTreeModel(this)

    data class ChildInfo<TNode>(val value: TNode, val mayHaveChildren: Boolean)

    data class NodeChildrenRecord<TNode>(val node: TNode?, val childrenInfo: List<ChildInfo<TNode>>, val expandable: Boolean)
    class AsyncTreeModel<TKey, TNode>(val model: AsyncLazyModel<TKey, TNode>) : TreeModel {
        // Built from the cache as it is at construction time, since nodes makes a new model on
        // each repeat.
        private val _root: MutableProperty<TreeModelNode> = mutableProperty(calcNode(model.currentRootNode.value))
        override val root: MutableProperty<TreeModelNode> = _root

        override fun expand(value: Any) {
            @Suppress("UNCHECKED_CAST")
            model.expandNode(value as TNode)
        }

        override fun expandAll() {
            model.loadAllIfNeeded()
        }

        fun updateRoot(node: TNode?) {
            _root.value = calcNode(node)
        }

        // keyToIndex counts how often a key has appeared in this build: the first occurrence gets
        // variant 1, the second 2, and so on, and the decorator receives that number.
        private fun calcNode(node: TNode?, keyToIndex: MutableMap<TKey, Int> = mutableMapOf()): TreeModelNode {
            val key = model.keyFn(node)
            val children = model.cache[key]
            val variant = keyToIndex.getOrElse(key) { 0 } + 1
            keyToIndex[key] = variant
            // The current root is passed to the decorator as null
            val decoratedNode = model.nodeDecorator(if (model.keyFn(node) == model.keyFn(model.currentRootNode.value)) null else node, variant)
            return when {
                children == null -> {
                    // An uncached node is InProgress during a bulk load or while its own key is
                    // loading, and Unknown otherwise.
                    if (model.isLoading.value || model.calculatingKeys.containsKey(key)) {
                        TreeModelNodeImpl(decoratedNode, HasChildrenState.InProgress, children = emptyList())
                    } else {
                        TreeModelNodeImpl(decoratedNode, HasChildrenState.Unknown, children = emptyList())
                    }
                }
                // An expandable record counts as Has even with an empty child list; children share
                // keyToIndex so repeated keys get rising variants.
                children.childrenInfo.any() || children.expandable -> {
                    TreeModelNodeImpl(decoratedNode, HasChildrenState.Has, children = children.childrenInfo.map { calcNode(it.value, keyToIndex) })
                }
                else -> {
                    TreeModelNodeImpl(decoratedNode, HasChildrenState.HasNot, children = emptyList())
                }
            }
        }
    }
}
