// Stand-in for the IDE platform's GraphicsUtil
package com.intellij.util.ui

import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.RenderingHints

object GraphicsUtil {
  @JvmStatic fun setupAntialiasing(g: Graphics) = setupAntialiasing(g, true, false)
  @JvmStatic fun setupAntialiasing(g: Graphics, enableAA: Boolean, ignoreSystemSettings: Boolean) {
    (g as Graphics2D).setRenderingHint(RenderingHints.KEY_ANTIALIASING, if (enableAA) RenderingHints.VALUE_ANTIALIAS_ON else RenderingHints.VALUE_ANTIALIAS_OFF)
    // Text antialiasing stays on even when enableAA is false, unlike the platform method.
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
  }
  @JvmStatic fun setupAAPainting(g: Graphics) = setupAntialiasing(g)
}
