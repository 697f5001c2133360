// Stand-in for the IDE platform's JBPopupFactory
package com.intellij.openapi.ui.popup

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.ui.awt.RelativePoint
import java.awt.Point
import javax.swing.JComponent

open class JBPopupFactory {
  fun createComponentPopupBuilder(content: JComponent, preferableFocusComponent: JComponent?): ComponentPopupBuilder =
    ComponentPopupBuilder(content, preferableFocusComponent)

  fun guessBestPopupLocation(dataContext: DataContext): RelativePoint {
    val component = dataContext.getData(PlatformDataKeys.CONTEXT_COMPONENT)
    val point = dataContext.getData(PlatformDataKeys.CONTEXT_MENU_POINT) ?: Point(0, 0)
    return if (component != null) RelativePoint(component, point) else RelativePoint.fromScreen(point)
  }

  companion object {
    private val INSTANCE = JBPopupFactory()
    @JvmStatic fun getInstance(): JBPopupFactory = INSTANCE
  }
}
