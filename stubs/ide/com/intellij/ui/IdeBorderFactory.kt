// Stand-in for the IDE platform's IdeBorderFactory
package com.intellij.ui

import javax.swing.BorderFactory
import javax.swing.border.Border
import javax.swing.border.TitledBorder

object IdeBorderFactory {
  @JvmStatic fun createBorder(): Border = SideBorder(null, SideBorder.ALL)
  @JvmStatic fun createBorder(borders: Int): Border = SideBorder(null, borders)
  /**
   * Plain Swing titled border, unlike the platform's IdeaTitledBorder.
   */
  @JvmStatic fun createTitledBorder(title: String): TitledBorder = BorderFactory.createTitledBorder(title)
  @JvmStatic fun createEmptyBorder(): Border = BorderFactory.createEmptyBorder()
}
