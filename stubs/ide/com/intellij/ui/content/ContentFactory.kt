// Stand-in for the IDE platform's ContentFactory
package com.intellij.ui.content

import com.intellij.ui.content.impl.ContentImpl
import javax.swing.JComponent

open class ContentFactory {
  fun createContent(component: JComponent?, displayName: String?, isLockable: Boolean): Content =
    ContentImpl(component ?: javax.swing.JPanel(), displayName, isLockable)

  companion object {
    private val INSTANCE = ContentFactory()
    @JvmStatic fun getInstance(): ContentFactory = INSTANCE
  }
}
