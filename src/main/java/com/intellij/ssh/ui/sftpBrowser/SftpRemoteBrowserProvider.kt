/*
 * Serves the browser over an sshj SFTPClient: node paths become absolute slash paths, listings
 * become NodeStates sorted by name, and IOExceptions count as remote failures.
 */
package com.intellij.ssh.ui.sftpBrowser

import com.intellij.ssh.ui.sftpBrowser.RemoteBrowserTreeModel.Companion.Node
import com.intellij.ssh.ui.sftpBrowser.RemoteBrowserTreeModel.Companion.NodeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.schmizz.sshj.sftp.FileMode
import net.schmizz.sshj.sftp.Response
import net.schmizz.sshj.sftp.SFTPClient
import net.schmizz.sshj.sftp.SFTPException

/** Browses the remote file system over SFTP, from "/" (shown as [rootName]). */
class SftpRemoteBrowserProvider(private val sftp: SFTPClient, private val rootName: String = "/") : RemoteBrowserProvider {
  override val isRootVisible: Boolean get() = true

  /**
   * The root keeps the name "/" for pathToString; rootName only changes what the tree shows.
   */
  override fun rootState(): NodeState = NodeState("/", true, nameOverride = rootName.takeIf { it != "/" })

  /** The entries of a folder; a link to a folder is a folder (as /bin is on many systems). */
  override fun listChildren(path: List<Node>): List<NodeState> = sftp.ls(pathToString(path)).map {
    // statExistence follows the link; a dangling link gives a null type and so counts as a file.
    val type = if (it.attributes.type == FileMode.Type.SYMLINK) sftp.statExistence(it.path)?.type else it.attributes.type
    NodeState(it.name, type == FileMode.Type.DIRECTORY)
  }.sortedBy { it.name }

  override suspend fun newDirectory(path: List<Node>, name: String) = withContext(Dispatchers.IO) {
    // trimEnd avoids a double slash under the root: "/" and "x" give "/x".
    sftp.mkdir(pathToString(path).trimEnd('/') + "/" + name)
  }

  /**
   * The root is skipped: [root, home, u] gives "/home/u" and [root] gives "/".
   */
  override fun pathToString(path: List<Node>): String = "/" + path.drop(1).joinToString("/") { it.state.name }

  /**
   * Empty parts are dropped: "/home//u/" gives [home, u].
   */
  override fun pathStringToNames(path: String): List<String> = path.split("/").filter { it.isNotEmpty() }

  override fun isUnexpectedException(t: Throwable): Boolean = t !is java.io.IOException

  override fun isPermissionDenied(t: Throwable): Boolean = (t as? SFTPException)?.statusCode == Response.StatusCode.PERMISSION_DENIED
}
