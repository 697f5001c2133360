// Stand-in for the IDE platform's IconUtil
package com.intellij.util

import com.intellij.util.ui.EmptyIcon
import javax.swing.Icon

object IconUtil {
  @JvmStatic fun getAddIcon(): Icon = com.intellij.icons.AllIcons.General.Add
  /**
   * A size other than the icon's own gives a blank EmptyIcon here, where the platform scales the
   * icon to that size; scale below relies on this too.
   */
  @JvmStatic fun resizeSquared(icon: Icon, size: Int): Icon = if (icon.iconWidth == size && icon.iconHeight == size) icon else EmptyIcon(size)
  @JvmStatic fun scale(icon: Icon, ancestor: java.awt.Component?, scale: Float): Icon = resizeSquared(icon, (icon.iconWidth * scale).toInt())
}
