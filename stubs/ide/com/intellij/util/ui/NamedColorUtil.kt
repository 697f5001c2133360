// Stand-in for the IDE platform's NamedColorUtil
package com.intellij.util.ui

import java.awt.Color
import javax.swing.UIManager

object NamedColorUtil {
  @JvmStatic fun getBoundsColor(): Color = Color(0xD1D1D1)
  @JvmStatic fun getErrorForeground(): Color = Color(0xC7222D)
  /**
   * The focused flag is ignored here, while the platform gives unfocused lists another color.
   */
  @JvmStatic fun getListSelectionForeground(focused: Boolean): Color = UIManager.getColor("List.selectionForeground") ?: Color.white
  @JvmStatic fun getInactiveTextColor(): Color = Color.gray
  @JvmStatic fun getTextFieldBackground(): Color = UIManager.getColor("TextField.background") ?: Color.white
}
