/*
 * Paints a fixed-size button by hand. update lays out the icon and text in a view rectangle with
 * width and height swapped and fills the background. It draws the icon upright, then turns the
 * graphics a quarter turn so the text runs down the button. The rectangle fields are reused on
 * each paint and only hold meaning within one update call.
 */
package com.intellij.profiler.ui.timeline

import com.intellij.ide.ui.UISettings
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.ui.Gray
import com.intellij.ui.JBColor
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.ui.JBInsets

import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints

import javax.swing.JComponent
import javax.swing.SwingConstants
import javax.swing.SwingUtilities
import javax.swing.UIManager
import javax.swing.plaf.basic.BasicButtonUI
import javax.swing.plaf.basic.BasicGraphicsUtils

import kotlin.math.PI

// Handles icon and text placement, painting the text vertically
internal class MyEventContentButtonUI : BasicButtonUI() {
  companion object {
    private val HOVER_BACKGROUND_COLOR: Color = JBColor.namedColor("ToolWindow.Button.hoverBackground", JBColor(Gray.x55.withAlpha(40), Gray.x0F.withAlpha(40)))
  }

  private val myIconRect = Rectangle()
  private val myTextRect = Rectangle()
  private val myViewRect = Rectangle()
  private var insets: Insets = JBInsets.emptyInsets()

  /**
   * Minimum, maximum and preferred size all return the same toolbar default, so layouts cannot
   * stretch this button.
   */
  override fun getMinimumSize(c: JComponent): Dimension {
    return getPreferredSize(c)
  }

  override fun getMaximumSize(c: JComponent): Dimension {
    return getPreferredSize(c)
  }

  override fun getPreferredSize(c: JComponent): Dimension {
    return ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE
  }

  override fun update(g: Graphics, c: JComponent) {
    // Installing this UI on any other component type throws ClassCastException here.
    val b = c as ExpandEventContentButton
    val text = b.text
    val icon = if (b.isEnabled) b.icon else b.disabledIcon
    // With neither an icon nor text, nothing is painted, not even the background.
    if (icon == null && text == null) {
      return
    }
    val fm = b.getFontMetrics(b.font)
    insets = b.getInsets(insets)
    myViewRect.x = insets.left
    myViewRect.y = insets.top
    // Width and height are swapped because the text is laid out as if the button were lying on its
    // side.
    myViewRect.height = b.width - (insets.left + insets.right)
    myViewRect.width = b.height - (insets.top + insets.bottom)
    // The chained assignments zero all four fields of each rectangle, so layoutCompoundLabel
    // starts from empty rectangles.
    myIconRect.x = 0
    myIconRect.y = myIconRect.x
    myIconRect.width = myIconRect.y
    myIconRect.height = myIconRect.width
    myTextRect.x = 0
    myTextRect.y = myTextRect.x
    myTextRect.width = myTextRect.y
    myTextRect.height = myTextRect.width
    val clippedText = SwingUtilities.layoutCompoundLabel(
      b, fm, text, icon,
      SwingConstants.CENTER,
      SwingConstants.LEFT,
      SwingConstants.CENTER,
      SwingConstants.TRAILING,
      myViewRect,
      myIconRect,
      myTextRect,
      if (text == null) 0 else b.iconTextGap
    )
    // Works on a copy so the rotation and hints do not leak into the caller's Graphics, and the
    // finally block disposes it.
    val g2 = g.create() as Graphics2D
    try {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY)
      val model = b.model

      myIconRect.x -= JBUIScale.scale(2)
      // In the rotated space x runs along the button's height, so this moves the text two scaled
      // pixels toward the top.
      myTextRect.x -= JBUIScale.scale(2)
      g2.color = if (model.isRollover || model.isPressed) HOVER_BACKGROUND_COLOR else b.background
      g2.fillRect(0, 0, b.width, b.height)
      icon?.paintIcon(b, g2, myIconRect.y, JBUIScale.scale(2 * b.iconTextGap))
      g2.rotate(PI / 2)
      // After the quarter turn, a point (x, y) lands at device (width - y, x + icon width); with
      // width 24, text y 5 and ascent 10, the baseline sits at device x 9.
      g2.translate(myIconRect.width, -b.width)
      UISettings.setupAntialiasing(g2)
      if (text != null) {
        if (model.isEnabled) {
          g2.color = b.foreground
        }
        else {
          g2.color = UIManager.getColor("Button.disabledText")
        }
        BasicGraphicsUtils.drawString(g2, clippedText, 0, myTextRect.x, myTextRect.y + fm.ascent)
      }
    }
    finally {
      g2.dispose()
    }
  }
}
