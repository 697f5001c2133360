/*
 * Drives the remote file browser tree over SFTP against a LocalSshServer and does all Swing work
 * on the event dispatch thread. Tests build the browser on the EDT, then poll it with awaitOnEdt
 * until background loading has expanded or selected the expected node. Rows are found by joining
 * node names into a slash path. The second test uses the tree model alone, with a provider whose
 * listing always throws, to check the failed-to-load state and its reset.
 */
package com.intellij.ssh.ui.sftpBrowser

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.impl.ApplicationImpl
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Disposer
import com.intellij.ssh.LocalSshServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.nio.file.Files
import javax.swing.SwingUtilities
import javax.swing.tree.TreePath
import kotlin.io.path.createDirectories
import kotlin.io.path.writeText
import kotlin.test.*

class RemoteBrowserTest {
  // toRealPath gives the directory with links resolved, and this resolved form is what the
  // browser's row paths are compared against.
  private val dir = Files.createTempDirectory("sftp-test").toRealPath()
  private val app = ApplicationImpl(isUnitTestMode = true)
  private val disposable = Disposer.newDisposable("remote browser test")
  private val server = LocalSshServer(Files.createTempDirectory("sftp-server"))

  @AfterTest
  fun tearDown() {
    Disposer.dispose(disposable)
    server.close()
    Disposer.dispose(app)
    dir.toFile().deleteRecursively()
  }

  // Runs action on the EDT and waits for it. runCatching carries any exception back to the calling
  // thread, where getOrThrow rethrows it.
  private fun <T> edt(action: () -> T): T {
    var result: Result<T>? = null
    SwingUtilities.invokeAndWait { result = runCatching(action) }
    return result!!.getOrThrow()
  }

  // Checks condition on the EDT every 20 ms and fails once ten seconds pass without it holding.
  private fun awaitOnEdt(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!edt(condition)) {
      if (System.currentTimeMillis() > deadline) fail("Timed out waiting for $what")
      Thread.sleep(20)
    }
  }

  // Finds the visible row whose path is made only of Node objects and whose node names, root
  // skipped, joined with slashes after a leading slash, equal fullPath. For example, root, tmp and
  // x give "/tmp/x".
  private fun RemoteBrowser.rowPath(fullPath: String): TreePath? =
    (0 until rowCount).map { getPathForRow(it) }.firstOrNull { path ->
      val nodes = path.path.filterIsInstance<RemoteBrowserTreeModel.Companion.Node>()
      nodes.size == path.pathCount && "/" + nodes.drop(1).joinToString("/") { it.state.name } == fullPath
    }

  // Child names come from each child's toString as the model reports it, not from the file system.
  private fun RemoteBrowser.childNames(path: TreePath): List<String> =
    (0 until model.getChildCount(path.lastPathComponent)).map { model.getChild(path.lastPathComponent, it).toString() }

  @Test
  fun `the SFTP browser lists folders (links to folders too) and creates one`() {
    dir.resolve("b").createDirectories()
    dir.resolve("a").createDirectories()
    dir.resolve("f.txt").writeText("file")
    Files.createSymbolicLink(dir.resolve("l"), dir.resolve("a")) // a link to a folder is a folder
    server.connection().connect().use { client ->
      client.newSFTPClient().use { sftp ->
        val browser = edt { RemoteBrowser(SftpRemoteBrowserProvider(sftp), foldersOnly = true, parentDisposable = disposable, pathToExpand = dir.toString()) }
        // The wait ends only when the folder row is expanded and lists a, b and l in that order.
        // f.txt is left out because foldersOnly is set.
        awaitOnEdt("the folder to be expanded") { browser.rowPath(dir.toString())?.let { browser.isExpanded(it) && browser.childNames(it) == listOf("a", "b", "l") } == true }

        val dirPath = edt { browser.rowPath(dir.toString())!!.also { browser.selectionPath = it } }
        assertEquals(dir.toString(), edt { browser.getFullPath() })

        runBlocking(Dispatchers.EDT) { browser.createDirectory("c") }
        assertTrue(Files.isDirectory(dir.resolve("c")))
        // Selection of the new folder is awaited rather than asserted at once. The parent's
        // children then include c in name order.
        awaitOnEdt("the new folder to be selected") { browser.getFullPath() == dir.resolve("c").toString() }
        assertEquals(listOf("a", "b", "c", "l"), edt { browser.childNames(dirPath) })

        edt { browser.selectionPath = dirPath }
        // Creating c a second time in the same folder fails. The failure appears as a shown
        // message that starts with the folder name and its parent path.
        runBlocking(Dispatchers.EDT) { browser.createDirectory("c") }
        assertTrue(Messages.shown.last().startsWith("Failed to create directory 'c' in $dir"), Messages.shown.last())
      }
    }
  }

  @Test
  fun `a folder that cannot be listed is marked as failed`() {
    // Delegates everything to a real SFTP provider except listChildren, which always throws.
    val provider = object : RemoteBrowserProvider by SftpRemoteBrowserProvider(server.connection().connect().newSFTPClient()) {
      override fun listChildren(path: List<RemoteBrowserTreeModel.Companion.Node>): List<RemoteBrowserTreeModel.Companion.NodeState> =
        throw java.io.IOException("gone")
    }
    val model = RemoteBrowserTreeModel(provider, disposable, foldersOnly = false)
    // For a node whose listing threw, getChildCount returns 0 and marks the node as failed instead
    // of passing the exception on.
    assertEquals(0, model.getChildCount(model.root))
    val root = model.root as RemoteBrowserTreeModel.Companion.Node
    assertTrue(root.state.failedToLoad())
    // clearCachedData resets the failed mark.
    root.clearCachedData()
    assertFalse(root.state.failedToLoad())
  }
}
