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

  /** Whether a popup window is showing. */
  val isPopupActive: Boolean get() = java.awt.Window.getWindows().any { it is javax.swing.JWindow && it.isVisible }

  /** A popup listing the actions of [group]; choosing one runs it in [dataContext]. */
  fun createActionGroupPopup(title: String?, group: com.intellij.openapi.actionSystem.ActionGroup, dataContext: DataContext,
                             selectionAidMethod: Any?, showDisabledActions: Boolean): JBPopup {
    // Unlike the platform, which returns a ListPopup showing the actions as a selectable list,
    // this stub stacks them as buttons in a panel and ignores selectionAidMethod.
    val panel = javax.swing.JPanel().apply { layout = javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS) }
    val popupRef = arrayOfNulls<JBPopup>(1)
    for (action in group.getChildren(null)) {
      val event = com.intellij.openapi.actionSystem.AnActionEvent.createFromDataContext("popup", null, dataContext)
      action.update(event)
      if (!event.presentation.isVisible || (!event.presentation.isEnabled && !showDisabledActions)) continue
      panel.add(javax.swing.JButton(event.presentation.text ?: action.toString()).apply {
        isEnabled = event.presentation.isEnabled
        addActionListener { popupRef[0]?.cancel(); action.actionPerformed(event) }
      })
    }
    return createComponentPopupBuilder(panel, null).setTitle(title).createPopup().also { popupRef[0] = it }
  }

  companion object {
    private val INSTANCE = JBPopupFactory()
    @JvmStatic fun getInstance(): JBPopupFactory = INSTANCE
  }
}
