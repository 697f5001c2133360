// Stand-in for the rd UI's JTree.addTreeSelectionListener for a lifetime (com.jetbrains.rd, not available).
package com.jetbrains.rd.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JTree
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener

fun JTree.addTreeSelectionListener(lifetime: Lifetime, listener: (TreeSelectionEvent) -> Unit) {
  val l = TreeSelectionListener { listener(it) }
  addTreeSelectionListener(l)
  lifetime.onTermination { removeTreeSelectionListener(l) }
}
