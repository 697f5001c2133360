// Stand-in for the IDE platform's ToolbarLabelAction: a toolbar item that shows its presentation text as a label.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import javax.swing.JComponent
import javax.swing.JLabel

abstract class ToolbarLabelAction : AnAction(), CustomComponentAction {
  override fun actionPerformed(e: AnActionEvent) {}

  override fun createCustomComponent(presentation: Presentation, place: String): JComponent = JLabel(presentation.text)

  override fun updateCustomComponent(component: JComponent, presentation: Presentation) {
    (component as JLabel).text = presentation.text
    component.isVisible = presentation.isVisible
  }
}
