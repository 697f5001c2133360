/*
 * Implements Swing's TreeModel over a RemoteBrowserProvider. Every child query goes through
 * childrenOf, which lists a folder once and caches the Nodes on it; a remote failure becomes an
 * error on the node and an empty folder. To refresh, call clearCachedData on the Node and then
 * reload so listeners ask again.
 */
package com.intellij.ssh.ui.sftpBrowser

import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import javax.swing.event.EventListenerList
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/**
 * The remote entries as a tree: a folder's children are listed by the provider when first asked (off the EDT, through
 * an AsyncTreeModel) and kept until [Node.clearCachedData]; with [foldersOnly], files are left out.
 */
class RemoteBrowserTreeModel(
  private val provider: RemoteBrowserProvider,
  parentDisposable: Disposable,
  private val foldersOnly: Boolean,
) : TreeModel {
  private val listeners = EventListenerList()
  private val root = Node(provider.rootState(), null)

  override fun getRoot(): Any = root

  private fun childrenOf(parent: Any): List<Node> {
    val node = parent as Node
    // A cached list, even the empty one of a failed listing, is returned without asking the
    // provider.
    node.children?.let { return it }
    val loaded = try {
      // With foldersOnly, files are dropped before indexing, so child indexes count folders only.
      provider.listChildren(node.path()).filter { !foldersOnly || it.isDir() }.map { Node(it, node) }
    }
    catch (t: Throwable) {
      // Program faults reach the caller; only remote failures are logged and turned into an empty
      // folder.
      if (provider.isUnexpectedException(t)) throw t
      Logger.getInstance(RemoteBrowserTreeModel::class.java).info("Failed to list ${provider.pathToString(node.path())}", t)
      node.state = node.state.copy(error = if (provider.isPermissionDenied(t)) NodeError.PERMISSION_DENIED else NodeError.FAILED_TO_LOAD)
      emptyList()
    }
    // Cached on both paths, so a failing folder is not asked for again on each query.
    node.children = loaded
    return loaded
  }

  override fun getChild(parent: Any, index: Int): Any = childrenOf(parent)[index]

  override fun getChildCount(parent: Any): Int = childrenOf(parent).size

  /**
   * Decided by the entry type alone, so isLeaf never lists a folder and an empty folder is not a
   * leaf.
   */
  override fun isLeaf(node: Any): Boolean = !(node as Node).state.isDir()

  override fun valueForPathChanged(path: TreePath, newValue: Any?) {}

  /**
   * Node does not override equals, so indexOf matches by identity.
   */
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = if (parent == null) -1 else childrenOf(parent).indexOf(child)

  override fun addTreeModelListener(l: TreeModelListener) = listeners.add(TreeModelListener::class.java, l)

  override fun removeTreeModelListener(l: TreeModelListener) = listeners.remove(TreeModelListener::class.java, l)

  /** Tells the tree that the children under [path] are to be listed again. */
  fun reload(path: TreePath) {
    val event = TreeModelEvent(this, path)
    for (l in listeners.getListeners(TreeModelListener::class.java)) l.treeStructureChanged(event)
  }

  enum class NodeError { PERMISSION_DENIED, FAILED_TO_LOAD }

  companion object {
    /** A remote entry; [nameOverride] is what the tree shows instead of the name, if set. */
    data class NodeState(val name: String, val isDirectory: Boolean, val nameOverride: String? = null, val error: NodeError? = null) {
      fun isDir(): Boolean = isDirectory
      fun permissionDenied(): Boolean = error == NodeError.PERMISSION_DENIED
      fun failedToLoad(): Boolean = error == NodeError.FAILED_TO_LOAD
    }

    class Node(@Volatile var state: NodeState, val parent: Node?) {
      @Volatile internal var children: List<Node>? = null

      /**
       * For a node b under a under the root this gives [root, a, b].
       */
      fun path(): List<Node> = generateSequence(this) { it.parent }.toList().asReversed()

      /** Drops the listed children and a listing error, so they are asked for again. */
      fun clearCachedData() {
        children = null
        state = state.copy(error = null)
      }

      override fun toString(): String = state.nameOverride ?: state.name
    }
  }
}
