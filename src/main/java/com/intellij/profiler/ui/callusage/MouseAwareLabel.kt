/*
 * Link label whose hover color is a settable field and whose normal color is the current
 * foreground; entering the label underlines it and leaving removes the underline.
 */
package com.intellij.profiler.ui.callusage

import com.intellij.ui.components.labels.LinkLabel
import com.intellij.util.ui.JBRectangle
import org.jetbrains.annotations.Nls
import java.awt.Color
import java.awt.event.MouseEvent

internal class MouseAwareLabel(@Nls text: String = "") : LinkLabel<Any>(text, null) {
  // Starts as the default link hover color and can be replaced by the caller
  var hoverground: Color = super.getHover()

  override fun getHover(): Color = hoverground

  override fun getNormal(): Color = foreground

  /**
   * Both underline flags are set together, and cached text bounds are cleared when they are a
   * JBRectangle.
   */
  public override fun entered(e: MouseEvent?) {
    myUnderline = true
    myPaintUnderline = true
    (textBounds as? JBRectangle)?.clear()
  }

  public override fun exited(e: MouseEvent?) {
    myUnderline = false
    myPaintUnderline = false
  }
}
