// Stand-in for the IDE platform's RunContentManagerImpl
package com.intellij.execution.ui

import com.intellij.ui.LayeredIcon
import javax.swing.Icon

object RunContentManagerImpl {
  @JvmStatic fun getLiveIndicator(baseIcon: Icon?): Icon = LayeredIcon(baseIcon, com.intellij.util.ui.EmptyIcon(16))
}
