package com.intellij.profiler.statistics

import com.intellij.ide.DefaultTreeExpander
import com.intellij.profiler.statistics.FusAwareTreeExpansionListener.Companion.underSuppressedExpansion

import javax.swing.JTree

/**
 * Expands and collapses the whole tree without logging each single expansion event.
 */
open class FusAwareTreeExpander(tree: JTree) : DefaultTreeExpander(tree) {

  /**
   * Expanding all fires an event for each node. Suppression keeps those out of the log for
   * single-node expansion.
   */
  override fun expandAll(tree: JTree) {
    underSuppressedExpansion(tree) { super.expandAll(tree) }
  }

  /**
   * Same suppression as in expandAll, applied to collapsing.
   */
  override fun collapseAll(tree: JTree, keepSelectionLevel: Int) {
    underSuppressedExpansion(tree) { super.collapseAll(tree, keepSelectionLevel) }
  }
}
