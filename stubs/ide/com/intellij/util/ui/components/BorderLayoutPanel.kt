// Stand-in for the IDE platform's BorderLayoutPanel
package com.intellij.util.ui.components

import com.intellij.ui.components.JBPanel
import java.awt.BorderLayout
import java.awt.Component

/**
 * The gaps are used as raw pixels here; the platform's panel scales them for HiDPI first.
 */
open class BorderLayoutPanel @JvmOverloads constructor(hgap: Int = 0, vgap: Int = 0) : JBPanel<BorderLayoutPanel>(BorderLayout(hgap, vgap)) {
  fun addToCenter(comp: Component): BorderLayoutPanel = apply { add(comp, BorderLayout.CENTER) }
  fun addToRight(comp: Component): BorderLayoutPanel = apply { add(comp, BorderLayout.EAST) }
  fun addToLeft(comp: Component): BorderLayoutPanel = apply { add(comp, BorderLayout.WEST) }
  fun addToTop(comp: Component): BorderLayoutPanel = apply { add(comp, BorderLayout.NORTH) }
  fun addToBottom(comp: Component): BorderLayoutPanel = apply { add(comp, BorderLayout.SOUTH) }
}
