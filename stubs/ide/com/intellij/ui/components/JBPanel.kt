// Stand-in for the IDE platform's JBPanel
package com.intellij.ui.components

import java.awt.LayoutManager
import javax.swing.JPanel

open class JBPanel<T : JBPanel<T>> @JvmOverloads constructor(layout: LayoutManager? = java.awt.FlowLayout()) : JPanel(layout) {
  @Suppress("UNCHECKED_CAST")
  fun withBorder(border: javax.swing.border.Border?): T = apply { this.border = border } as T
  @Suppress("UNCHECKED_CAST")
  fun withBackground(background: java.awt.Color?): T = apply { this.background = background } as T
  @Suppress("UNCHECKED_CAST")
  fun andTransparent(): T = apply { isOpaque = false } as T
}
