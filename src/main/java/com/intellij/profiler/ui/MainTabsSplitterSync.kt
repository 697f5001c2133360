/*
 * Copies the proportion only when both the outgoing and incoming tabs are among the owner's main
 * tabs and both hold a OnePixelSplitter; otherwise the incoming tab keeps its own proportion.
 */
package com.intellij.profiler.ui

import com.intellij.ui.OnePixelSplitter
import com.intellij.ui.tabs.TabInfo
import com.intellij.ui.tabs.TabsListener

// carries the splitter proportion over when switching between main tabs
class MainTabsSplitterSync(private val owner: MainCallTreeDataComponent) : TabsListener {
  override fun beforeSelectionChanged(oldSelection: TabInfo?, newSelection: TabInfo?) {
    // Without both an old and a new selection there is no pair to copy between.
    if (oldSelection == null || newSelection == null) return
    if (owner.mainTabs.contains(oldSelection) && owner.mainTabs.contains(newSelection)) {
      (oldSelection.component as? OnePixelSplitter)
        ?.proportion
        ?.also { newProportion ->
          (newSelection.component as? OnePixelSplitter)?.proportion = newProportion
        }
    }
  }
}
