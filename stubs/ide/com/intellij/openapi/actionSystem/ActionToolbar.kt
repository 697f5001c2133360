// Stand-in for the IDE platform's ActionToolbar
package com.intellij.openapi.actionSystem

import javax.swing.JComponent

interface ActionToolbar {
  val component: JComponent
  var targetComponent: JComponent?
  val place: String
  val actionGroup: ActionGroup
  var layoutPolicy: Int
  fun updateActionsImmediately()
  fun updateActionsAsync() = updateActionsImmediately()
  fun setMiniMode(minimalMode: Boolean) {}
  fun setReservePlaceAutoPopupIcon(reserve: Boolean) {}
  fun setOrientation(orientation: Int) {}
  fun getActions(): List<AnAction>

  companion object {
    const val NOWRAP_LAYOUT_POLICY = 0
    const val WRAP_LAYOUT_POLICY = 1
    const val AUTO_LAYOUT_POLICY = 2
  }
}
