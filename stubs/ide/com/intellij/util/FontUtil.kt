// Stand-in for the IDE platform's FontUtil
package com.intellij.util

import java.awt.Font
import java.awt.font.TextAttribute

object FontUtil {
  @JvmStatic fun disableKerning(font: Font): Font = font.deriveFont(mapOf(TextAttribute.KERNING to 0))
  @JvmStatic fun spaceAndThinSpace(): String = " \u2009"
  @JvmStatic fun thinSpace(): String = "\u2009"
}
