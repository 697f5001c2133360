// Stand-in for the IDE platform's JBScrollPane
package com.intellij.ui.components

import java.awt.Component
import javax.swing.JScrollPane
import javax.swing.JViewport
import javax.swing.ScrollPaneConstants

open class JBScrollPane : JScrollPane {
  constructor() : super()
  constructor(view: Component?) : super(view)
  constructor(vsbPolicy: Int, hsbPolicy: Int) : super(vsbPolicy, hsbPolicy)
  constructor(view: Component?, vsbPolicy: Int, hsbPolicy: Int) : super(view, vsbPolicy, hsbPolicy)

  init {
    verticalScrollBar.unitIncrement = 16
    horizontalScrollBar.unitIncrement = 16
  }

  override fun createViewport(): JViewport = JBViewport()

  fun setOverlappingScrollBar(overlapping: Boolean) {}
  fun setStatusComponent(c: Component?) {}

  companion object {
    const val IS_OVERLAPPING = "JScrollPane.IS_OVERLAPPING"
    @JvmStatic fun overlapping(border: javax.swing.border.Border?): javax.swing.border.Border? = border
    const val VERTICAL_SCROLLBAR_AS_NEEDED = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
    const val HORIZONTAL_SCROLLBAR_NEVER = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
  }
}
