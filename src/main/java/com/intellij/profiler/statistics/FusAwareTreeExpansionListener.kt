/*
 * Tree expansion listener that reports each single expand or collapse of a profiler tree node,
 * unless the tree is marked as being expanded or collapsed in bulk. The mark is a client property
 * on the tree itself, set only for the duration of underSuppressedExpansion, so the listener and
 * the bulk code share no other state.
 */
package com.intellij.profiler.statistics

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.profiler.ui.ProfilerTabComponentNameWithId

import javax.swing.JTree
import javax.swing.event.TreeExpansionEvent
import javax.swing.event.TreeExpansionListener

class FusAwareTreeExpansionListener(private val project: Project, private val componentId: ProfilerTabComponentNameWithId
) : TreeExpansionListener {

  override fun treeExpanded(event: TreeExpansionEvent) {
    val source = event.source as? JTree ?: return
    // The comparison with true treats a missing property (null) as not suppressed, so the events
    // of a fresh tree are reported.
    if (source.getClientProperty(SUPPRESS_EXPANSION_LOGGING) == true) return
    ProfilerUsageTriggerCollector.logSnapshotInteraction(project, ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_TREE_EXPAND, componentId)
  }

  override fun treeCollapsed(event: TreeExpansionEvent) {
    val source = event.source as? JTree ?: return
    if (source.getClientProperty(SUPPRESS_EXPANSION_LOGGING) == true) return
    ProfilerUsageTriggerCollector.logSnapshotInteraction(project, ProfilerUsageTriggerCollector.SnapshotActionFusDescriptor.PROFILER_TREE_COLLAPSE, componentId)
  }

  companion object {
    /**
     * Kept on the tree as a client property so that any listener on that tree can see it without a
     * reference to the caller.
     */
    private val SUPPRESS_EXPANSION_LOGGING = Key.create<Boolean>("do not record treeExpanded events")

    /**
     * Runs the block with reporting of expand and collapse events switched off for this tree and
     * returns the block's result.
     */
    fun <T> underSuppressedExpansion(tree: JTree, block: () -> T): T {
      tree.putClientProperty(SUPPRESS_EXPANSION_LOGGING, true)
      try {
        return block()
      }
      finally {
        // Reset in finally, so a block that throws does not leave logging switched off for the
        // tree.
        tree.putClientProperty(SUPPRESS_EXPANSION_LOGGING, false)
      }
    }
  }
}
