// Stand-in for the IDE platform's CustomComponentAction
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.util.Key
import javax.swing.JComponent

interface CustomComponentAction {
  fun createCustomComponent(presentation: Presentation, place: String): JComponent
  fun updateCustomComponent(component: JComponent, presentation: Presentation) {}

  companion object {
    /** The component a toolbar created for the action, kept in the action's presentation. */
    @JvmField val COMPONENT_KEY: Key<JComponent> = Key.create("customComponent")
  }
}
