// Stand-in for the IDE platform's AnimatedIcon (a progress spinner)
package com.intellij.ui

import java.awt.BasicStroke
import java.awt.Component
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints
import javax.swing.Icon

open class AnimatedIcon : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    val g2 = g.create() as Graphics2D
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
    val step = ((System.currentTimeMillis() / 125) % 8).toInt()
    g2.stroke = BasicStroke(2f)
    g2.color = java.awt.Color.gray
    // A grey arc turned 45 degrees each 125 ms replaces the platform's spinner frame icons.
    g2.drawArc(x + 2, y + 2, 12, 12, -step * 45, 270)
    g2.dispose()
    c?.repaint(50)
  }

  override fun getIconWidth(): Int = 16
  override fun getIconHeight(): Int = 16

  class Default : AnimatedIcon() {
    companion object {
      @JvmField val INSTANCE = Default()
    }
  }
}
