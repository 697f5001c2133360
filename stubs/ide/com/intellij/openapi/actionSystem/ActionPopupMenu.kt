// Stand-in for the IDE platform's ActionPopupMenu
package com.intellij.openapi.actionSystem

import javax.swing.JComponent
import javax.swing.JPopupMenu

interface ActionPopupMenu {
  val component: JPopupMenu
  val place: String
  val actionGroup: ActionGroup
  fun setTargetComponent(component: JComponent)
}
