// Stand-in for the IDE platform's XValueNodeImpl: a named value node of the variables tree.
package com.intellij.xdebugger.impl.ui.tree.nodes

import javax.swing.tree.DefaultMutableTreeNode

class XValueNodeImpl(val name: String?) : DefaultMutableTreeNode(name)
