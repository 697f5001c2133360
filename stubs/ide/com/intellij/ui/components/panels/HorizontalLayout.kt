// Stand-in for the IDE platform's HorizontalLayout (lays components out left to right)
package com.intellij.ui.components.panels

import java.awt.FlowLayout

open class HorizontalLayout @JvmOverloads constructor(gap: Int, alignment: Int = 0) : FlowLayout(FlowLayout.LEFT, gap, 0) {
  companion object {
    const val LEFT = "LEFT"
    const val CENTER = "CENTER"
    const val RIGHT = "RIGHT"
  }
}
