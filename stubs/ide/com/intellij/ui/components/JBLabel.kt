// Stand-in for the IDE platform's JBLabel
package com.intellij.ui.components

import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.SwingConstants

open class JBLabel : JLabel {
  constructor() : super()
  constructor(text: String) : super(text)
  constructor(text: String, horizontalAlignment: Int) : super(text, horizontalAlignment)
  constructor(icon: Icon?) : super(icon)
  constructor(text: String, icon: Icon?, horizontalAlignment: Int) : super(text, icon, horizontalAlignment)
  constructor(text: String, style: com.intellij.util.ui.UIUtil.ComponentStyle) : this(text, style, null)
  constructor(text: String, style: com.intellij.util.ui.UIUtil.ComponentStyle, fontColor: com.intellij.util.ui.UIUtil.FontSize?) : super(text) {
    setComponentStyle(style)
  }

  fun setComponentStyle(style: com.intellij.util.ui.UIUtil.ComponentStyle) {
    val f = font ?: return
    font = when (style) {
      com.intellij.util.ui.UIUtil.ComponentStyle.SMALL -> f.deriveFont(f.size2D - 2)
      com.intellij.util.ui.UIUtil.ComponentStyle.MINI -> f.deriveFont(f.size2D - 4)
      com.intellij.util.ui.UIUtil.ComponentStyle.LARGE -> f.deriveFont(f.size2D + 2)
      else -> f
    }
  }
  fun setFontColor(fontColor: com.intellij.util.ui.UIUtil.FontSize?) {}
  fun setCopyable(copyable: Boolean): JBLabel = this
  fun setAllowAutoWrapping(allow: Boolean): JBLabel = this
  fun withFont(font: java.awt.Font): JBLabel = apply { this.font = font }
  fun withBorder(border: javax.swing.border.Border?): JBLabel = apply { this.border = border }
  fun setIconWithAlignment(icon: Icon?, horizontalAlignment: Int, verticalAlignment: Int) {
    this.icon = icon
    this.horizontalAlignment = horizontalAlignment
    this.verticalAlignment = verticalAlignment
  }

  companion object {
    const val LEFT = SwingConstants.LEFT
  }
}
