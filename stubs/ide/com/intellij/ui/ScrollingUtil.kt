// Stand-in for the IDE platform's ScrollingUtil
package com.intellij.ui

import javax.swing.JList
import javax.swing.JTable

object ScrollingUtil {
  @JvmStatic fun ensureIndexIsVisible(list: JList<*>, index: Int, moveDirection: Int) = list.ensureIndexIsVisible(index)
  @JvmStatic fun ensureIndexIsVisible(table: JTable, index: Int, moveDirection: Int) {
    if (index >= 0) table.scrollRectToVisible(table.getCellRect(index, 0, true))
  }
  @JvmStatic fun ensureSelectionExists(list: JList<*>) { if (list.selectedIndex < 0 && list.model.size > 0) list.selectedIndex = 0 }
  /**
   * Installs no key actions here, unlike the platform.
   */
  @JvmStatic fun installActions(list: JList<*>) {}
  @JvmStatic fun installActions(table: JTable) {}
}
