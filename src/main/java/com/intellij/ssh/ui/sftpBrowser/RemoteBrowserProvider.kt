/*
 * Declares what RemoteBrowserTreeModel needs from a remote file system, so the tree does not
 * depend on how entries are fetched.
 */
package com.intellij.ssh.ui.sftpBrowser

import com.intellij.ssh.ui.sftpBrowser.RemoteBrowserTreeModel.Companion.Node
import com.intellij.ssh.ui.sftpBrowser.RemoteBrowserTreeModel.Companion.NodeState

/** The remote side of a [RemoteBrowser]: its entries, paths and new folders. Paths are the nodes from the root down. */
interface RemoteBrowserProvider {
  val isRootVisible: Boolean

  /**
   * The model builds its root Node from this once, when the model is created.
   */
  fun rootState(): NodeState

  /** The entries of the folder at [path]; called off the EDT. Throws when the folder cannot be read. */
  fun listChildren(path: List<Node>): List<NodeState>

  suspend fun newDirectory(path: List<Node>, name: String)

  /**
   * The model uses this text in its log message when a listing fails.
   */
  fun pathToString(path: List<Node>): String

  /** The names of the entries below the root that [path] walks through. */
  fun pathStringToNames(path: String): List<String>

  /** Whether [t] is a fault of the program rather than of the remote side, so it must not be just shown to the user. */
  fun isUnexpectedException(t: Throwable): Boolean

  /** Whether [t], thrown by [listChildren], means the folder may not be read. */
  fun isPermissionDenied(t: Throwable): Boolean
}
