// Stand-in for the IDE platform's Tree (a JTree with an empty text)
package com.intellij.ui.treeStructure

import com.intellij.util.ui.StatusText
import java.awt.Graphics
import javax.swing.JTree
import javax.swing.tree.DefaultMutableTreeNode
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreeModel

open class Tree : JTree {
  constructor() : super(DefaultTreeModel(DefaultMutableTreeNode()))
  constructor(model: TreeModel?) : super(model)

  val emptyText: StatusText = StatusText(this)

  val isEmpty: Boolean
    get() {
      val root = model?.root ?: return true
      return !isRootVisible && model.getChildCount(root) == 0
    }

  /**
   * Does nothing here; the platform paints a busy indicator while busy is true.
   */
  fun setPaintBusy(busy: Boolean) {}
  fun isFileColorsEnabled(): Boolean = false

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (isEmpty) emptyText.paint(this, g)
  }
}
