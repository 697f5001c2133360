// Stand-in for the IDE platform's PlatformIcons
package com.intellij.util

import com.intellij.icons.AllIcons
import javax.swing.Icon

object PlatformIcons {
  @JvmField val COPY_ICON: Icon = AllIcons.Actions.Copy
}
