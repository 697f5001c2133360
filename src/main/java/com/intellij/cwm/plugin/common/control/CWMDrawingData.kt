/*
 * Holds the one shared RGB color used for tooltip text in the session's drawings.
 */
package com.intellij.cwm.plugin.common.control

import java.awt.Color

/**
 * Colors shared by the session's drawings.
 */
object CWMDrawingData {
  val toolTipForeground: Color = Color(0x6C707E)
}
