// Stand-in for the IDE platform's JBPanelWithEmptyText (a panel showing a text while it has no children)
package com.intellij.ui.components

import com.intellij.util.ui.StatusText
import java.awt.Graphics
import java.awt.LayoutManager

open class JBPanelWithEmptyText @JvmOverloads constructor(layout: LayoutManager? = java.awt.BorderLayout()) : JBPanel<JBPanelWithEmptyText>(layout) {
  val emptyText: StatusText = StatusText(this)

  fun withEmptyText(text: String?): JBPanelWithEmptyText = apply { emptyText.text = text ?: "" }

  override fun paintComponent(g: Graphics) {
    super.paintComponent(g)
    if (componentCount == 0) emptyText.paint(this, g)
  }
}
