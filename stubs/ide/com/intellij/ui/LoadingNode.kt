// Stand-in for the IDE platform's LoadingNode: the placeholder child shown while a node's children load.
package com.intellij.ui

import javax.swing.tree.DefaultMutableTreeNode

class LoadingNode : DefaultMutableTreeNode(getText()) {
  companion object {
    @JvmStatic
    fun getText(): String = "loading..."
  }
}
