// Stand-in for the IDE platform's TabsListener
package com.intellij.ui.tabs

interface TabsListener {
  fun selectionChanged(oldSelection: TabInfo?, newSelection: TabInfo?) {}
  fun beforeSelectionChanged(oldSelection: TabInfo?, newSelection: TabInfo?) {}
  fun tabRemoved(tabToRemove: TabInfo) {}
  fun tabsMoved() {}
}
