/*
 * Shows a remote file system as a Swing tree, driven by a RemoteBrowserProvider.
 * RemoteBrowserTreeModel is wrapped in an AsyncTreeModel so that children load asynchronously. If
 * a starting path is given, the constructor splits it into names through the provider and expands
 * the tree along nodes whose state names match. getFullPath and createDirectory turn the selected
 * TreePath into a Node list for the provider. After a directory is created, its parent is
 * refreshed and, if expanded, the new child is selected once the tree changes.
 */
package com.intellij.ssh.ui.sftpBrowser

import com.intellij.icons.AllIcons
import com.intellij.openapi.Disposable
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.observable.util.onceWhenTreeChanged
import com.intellij.openapi.ui.Messages
import com.intellij.ssh.SshBundle
import com.intellij.ui.ColoredTreeCellRenderer
import com.intellij.ui.LoadingNode
import com.intellij.ui.SimpleTextAttributes
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreePathUtil
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.ui.tree.TreeUtil
import java.util.function.Function
import javax.swing.JTree
import javax.swing.border.Border
import javax.swing.tree.TreePath
import javax.swing.tree.TreeSelectionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoteBrowser(
        private val connectionProvider: RemoteBrowserProvider,
        val foldersOnly: Boolean,
        val parentDisposable: Disposable,
        pathToExpand: String?,
        border: Border? = null
) : JTree() {
    /**
     * Kept as a field because createDirectory calls reload on it directly, while the tree's own
     * model is the async wrapper.
     */
    val myModel = RemoteBrowserTreeModel(connectionProvider, parentDisposable, foldersOnly)
    private val myCellRenderer = NodeRenderer()

    init {
        editable = false
        if (border != null) {
            setBorder(border)
        }
        isRootVisible = connectionProvider.isRootVisible
        showsRootHandles = false
        selectionModel.selectionMode = TreeSelectionModel.SINGLE_TREE_SELECTION

        // The async wrapper can insert LoadingNode placeholders, which NodeRenderer handles
        // separately.
        model = AsyncTreeModel(myModel, true, parentDisposable)

        if (pathToExpand != null) {
            this.scheduleTreeExpansion(pathToExpand)
        }
        cellRenderer = myCellRenderer
    }

    fun getFullPath(): String {
        // Returns an empty string when nothing is selected.
        return selectionPath?.let { connectionProvider.pathToString(asNodes(it)) } ?: ""
    }

    private fun asNodes(thisPath: TreePath): List<RemoteBrowserTreeModel.Companion.Node> {
        // Throws if any element of the path is not a Node, for example a LoadingNode placeholder.
        return thisPath.path.map { item -> (item as? RemoteBrowserTreeModel.Companion.Node) ?: throw IllegalStateException("Expected RemoteBrowserTreeModel.Node but found ${item::class.java.name}") }
    }

    suspend fun createDirectory(name: String) {
        // Throws IllegalArgumentException with no selection. The path is captured before the
        // suspending call so it can later be compared with the live selection.
        val selectionPathBeforeCreation = requireNotNull(this.selectionPath)

        try {
            connectionProvider.newDirectory(asNodes(selectionPathBeforeCreation), name)

            (selectionPathBeforeCreation.lastPathComponent as? RemoteBrowserTreeModel.Companion.Node)?.let { node ->
                node.clearCachedData()

                // The cache is cleared first so that this reload fetches fresh children that
                // include the new directory.
                myModel.reload(selectionPathBeforeCreation)

                // A collapsed parent shows no children, so there is nothing to select. This return
                // exits createDirectory entirely.
                if (!this.isExpanded(selectionPathBeforeCreation)) {
                    return
                }

                withContext(Dispatchers.EDT) {
                    // select the created directory once the reloaded children arrive
                    this@RemoteBrowser.onceWhenTreeChanged {
                        (0 until model.getChildCount(node))
                                .map { model.getChild(node, it) }.firstOrNull { it is RemoteBrowserTreeModel.Companion.Node && it.state.name == name }?.let { newDirNode ->
                                    if (selectionPath == selectionPathBeforeCreation) {
                                        // The selection moves only if the user has not selected
                                        // something else while the directory was being created and
                                        // the tree reloaded.
                                        selectionPath = selectionPathBeforeCreation.pathByAddingChild(newDirNode)
                                        scrollPathToVisible(selectionPath)
                                    }
                                }
                    }
                }
            }
        } catch (t: Throwable) {
            // The provider decides which failures propagate to the caller. All other failures are
            // logged and shown as a warning dialog.
            if (connectionProvider.isUnexpectedException(t)) {
                throw t
            }

            Logger.getInstance(RemoteBrowser::class.java).warn(
                    "Failed to create directory '$name' in  ${connectionProvider.pathToString(asNodes(selectionPathBeforeCreation))}", t
            )
            val errorMessage = t.localizedMessage
            // The dialog text is the exception's localized message, and the title names the
            // directory and its parent path.
            Messages.showWarningDialog(errorMessage, SshBundle.message("failed.to.create.directory", name, connectionProvider.pathToString(asNodes(selectionPathBeforeCreation))))
        }
    }

    private fun scheduleTreeExpansion(pathToExpand: String) {
        val pathElemsToExpand = connectionProvider.pathStringToNames(pathToExpand)
        val treePath = TreePathUtil.convertArrayToTreePath(*pathElemsToExpand.toTypedArray())
        // Each path component is mapped to its Node's state name, or null for non-Node values, so
        // the visitor matches tree nodes by name against the path elements.
        TreeUtil.promiseExpand(this, TreeVisitor.ByTreePath<Any>(true, treePath, Function<Any, Any?> { path ->
            (path as? RemoteBrowserTreeModel.Companion.Node)?.state?.name
        }))
    }

    companion object {
        private class NodeRenderer : ColoredTreeCellRenderer() {
            override fun customizeCellRenderer(tree: JTree, value: Any?, selected: Boolean, expanded: Boolean, leaf: Boolean, row: Int, hasFocus: Boolean) {
                if (value is LoadingNode) {
                    icon = null
                    append(LoadingNode.getText())
                } else {
                    // Anything that is neither a LoadingNode nor a Node is treated as an error
                    // rather than drawn.
                    if (value !is RemoteBrowserTreeModel.Companion.Node) {
                        throw IllegalStateException("value is not an RemoteBrowserTreeModel.Node")
                    }

                    // A non-null nameOverride is shown instead of the real name.
                    if (value.state.nameOverride != null) {
                        append(value.state.nameOverride!!)
                    } else {
                        append(value.state.name)
                    }

                    // Permission denial is checked before load failure and directory status. A
                    // directory that cannot be read therefore gets the Unknown icon and a grayed
                    // note instead of the folder icon.
                    if (value.state.permissionDenied()) {
                        append(SshBundle.message("sftpBrowser.permissionDenied"), SimpleTextAttributes.GRAYED_ITALIC_ATTRIBUTES)
                        icon = AllIcons.FileTypes.Unknown
                    } else if (value.state.failedToLoad()) {
                        append(SshBundle.message("sftpBrowser.failedToLoad"), SimpleTextAttributes.GRAYED_ITALIC_ATTRIBUTES)
                        icon = AllIcons.FileTypes.Unknown
                    } else if (value.state.isDir()) {
                        icon = AllIcons.Nodes.Folder
                    } else {
                        icon = AllIcons.FileTypes.Any_type
                    }
                }
            }
        }
    }
}
