/*
 * Paints a round avatar of fixed preferred size without an opaque background. The fill uses the
 * component's background color, and the ring, text and badge use its foreground. A ring is drawn
 * for any stroke but None, 2 pixels wide for full sync and 1 otherwise, and the filled circle
 * shrinks to sit inside it. A call state adds a badge in the lower right corner.
 */
package com.intellij.cwm.plugin.common.control.icons.coolIcon

import java.awt.BasicStroke
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import javax.swing.JComponent

/**
 * A user's avatar: a filled circle with the user's initial, a ring while followed or in full sync, and a call badge.
 */
class CWMCoolUserWidget(var text: String) : JComponent() {
  var stroke: CWMCoolUserWidgetStroke = CWMCoolUserWidgetStroke.None
    private set
  var telephonyState: TelephonyState? = null
    private set

  init {
    isOpaque = false
    preferredSize = Dimension(SIZE, SIZE)
  }

  fun setStroke(stroke: CWMCoolUserWidgetStroke) { this.stroke = stroke }
  /**
   * Repaints at once, so the badge follows the call state.
   */
  fun setTelephonyState(state: TelephonyState?) { telephonyState = state; repaint() }

  override fun paintComponent(g: Graphics) {
    // Paints on a copy, so the hint, color and stroke set here do not leak to the caller's
    // Graphics; the copy is disposed in the finally.
    val g2 = g.create() as Graphics2D
    try {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      // Leaves a 3 pixel margin for the ring, so the fill does not cover it.
      val inset = if (stroke == CWMCoolUserWidgetStroke.None) 0 else 3
      g2.color = background
      g2.fillOval(inset, inset, width - 2 * inset - 1, height - 2 * inset - 1)
      if (stroke != CWMCoolUserWidgetStroke.None) {
        g2.color = foreground
        g2.stroke = BasicStroke(if (stroke == CWMCoolUserWidgetStroke.FullSync) 2f else 1f)
        // Drawn 1 pixel in from the edge, so a 2 pixel stroke still fits inside the bounds.
        g2.drawOval(1, 1, width - 3, height - 3)
      }
      g2.color = foreground
      val metrics = g2.fontMetrics
      // Centers the text. Example: height 24, font height 16 and ascent 12 give a baseline at 4 +
      // 12 = 16.
      g2.drawString(text, (width - metrics.stringWidth(text)) / 2, (height - metrics.height) / 2 + metrics.ascent)
      telephonyState?.let {
        // A muted microphone shows as a darker badge; every other state uses the plain foreground.
        g2.color = if (it == TelephonyState.MicOff) foreground.darker() else foreground
        g2.fillOval(width - BADGE, height - BADGE, BADGE, BADGE)
      }
    }
    finally {
      g2.dispose()
    }
  }

  private companion object {
    const val SIZE = 24
    const val BADGE = 8
  }
}
