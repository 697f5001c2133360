// Stand-in for the IDE platform's AsyncTreeModel: asks the wrapped model for children on a pooled thread, shows a
// LoadingNode meanwhile, and tells the tree on the EDT when they are there.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import com.intellij.ui.LoadingNode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.swing.SwingUtilities
import javax.swing.event.EventListenerList
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

class AsyncTreeModel(private val model: TreeModel, private val showLoadingNode: Boolean, parentDisposable: Disposable) : TreeModel, Disposable {
  private val children = ConcurrentHashMap<Any, List<Any>>()
  private val loading = ConcurrentHashMap.newKeySet<Any>()
  private val listeners = EventListenerList()
  private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "AsyncTreeModel").apply { isDaemon = true } }
  private val modelListener = object : TreeModelListener {
    override fun treeNodesChanged(e: TreeModelEvent) = reload(e)
    override fun treeNodesInserted(e: TreeModelEvent) = reload(e)
    override fun treeNodesRemoved(e: TreeModelEvent) = reload(e)
    override fun treeStructureChanged(e: TreeModelEvent) = reload(e)
  }

  init {
    model.addTreeModelListener(modelListener)
    Disposer.register(parentDisposable, this)
  }

  /**
   * Lists the changed node's children again on the pooled thread and, on the EDT, tells the tree which ones went and which
   * came (not a structure change: JTree drops the selection under a node whose structure changed). Listeners added on the
   * EDT after the change reached this model therefore see the reloaded children with their first event.
   */
  private fun reload(e: TreeModelEvent) {
    val parent = e.treePath?.lastPathComponent ?: return
    if (!children.containsKey(parent)) return
    executor.execute {
      val loaded = load(parent)
      onEdt {
        val old = children.put(parent, loaded) ?: return@onEdt
        loaded.forEach { parents[it] = parent }
        val path = pathTo(parent) ?: return@onEdt
        if (old.isNotEmpty()) fire(path, old.indices.toList().toIntArray(), old.toTypedArray(), inserted = false)
        if (loaded.isNotEmpty()) fire(path, loaded.indices.toList().toIntArray(), loaded.toTypedArray(), inserted = true)
      }
    }
  }

  private fun load(parent: Any): List<Any> =
    runCatching { (0 until model.getChildCount(parent)).map { model.getChild(parent, it) } }.getOrDefault(emptyList())

  private fun onEdt(action: () -> Unit) = if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)

  private val placeholders = ConcurrentHashMap<Any, LoadingNode>()

  private fun fire(path: TreePath, indices: IntArray, nodes: Array<Any>, inserted: Boolean) {
    val event = TreeModelEvent(this, path, indices, nodes)
    for (l in listeners.getListeners(TreeModelListener::class.java)) if (inserted) l.treeNodesInserted(event) else l.treeNodesRemoved(event)
  }

  /** The loaded children, or (while they load) a LoadingNode; the tree is told on the EDT when they replace it. */
  private fun childrenOf(parent: Any): List<Any> {
    children[parent]?.let { return it }
    val placeholder = placeholders.getOrPut(parent) { LoadingNode() }
    if (loading.add(parent)) {
      executor.execute {
        val loaded = load(parent)
        onEdt {
          loading.remove(parent)
          children[parent] = loaded
          loaded.forEach { parents[it] = parent }
          val path = pathTo(parent) ?: return@onEdt
          placeholders.remove(parent)?.let { if (showLoadingNode) fire(path, intArrayOf(0), arrayOf(it), inserted = false) }
          if (loaded.isNotEmpty()) fire(path, loaded.indices.toList().toIntArray(), loaded.toTypedArray(), inserted = true)
        }
      }
    }
    return if (showLoadingNode) listOf(placeholder) else emptyList()
  }

  private val parents = ConcurrentHashMap<Any, Any>()

  private fun pathTo(node: Any): TreePath? {
    val chain = generateSequence(node) { parents[it] }.toList().asReversed()
    return if (chain.first() == root) TreePath(chain.toTypedArray()) else null
  }

  override fun getRoot(): Any? = model.root

  override fun getChild(parent: Any, index: Int): Any? = childrenOf(parent).getOrNull(index)?.also { parents[it] = parent }

  override fun getChildCount(parent: Any): Int = if (parent is LoadingNode) 0 else childrenOf(parent).size

  override fun isLeaf(node: Any): Boolean = node is LoadingNode || model.isLeaf(node)

  override fun valueForPathChanged(path: TreePath, newValue: Any?) = model.valueForPathChanged(path, newValue)

  override fun getIndexOfChild(parent: Any?, child: Any?): Int = if (parent == null) -1 else childrenOf(parent).indexOf(child)

  override fun addTreeModelListener(l: TreeModelListener) = listeners.add(TreeModelListener::class.java, l)

  override fun removeTreeModelListener(l: TreeModelListener) = listeners.remove(TreeModelListener::class.java, l)

  override fun dispose() {
    model.removeTreeModelListener(modelListener)
    executor.shutdownNow()
  }
}
