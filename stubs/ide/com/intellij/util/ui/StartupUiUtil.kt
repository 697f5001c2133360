// Stand-in for the IDE platform's StartupUiUtil (look-and-feel queries; the stand-in paints the light theme)
package com.intellij.util.ui

object StartupUiUtil {
  @JvmStatic fun isUnderDarcula(): Boolean = UIUtil.isUnderDarcula()
}
