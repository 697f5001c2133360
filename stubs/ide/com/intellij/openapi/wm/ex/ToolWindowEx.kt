// Stand-in for the IDE platform's ToolWindowEx
package com.intellij.openapi.wm.ex

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.wm.ToolWindow
import com.intellij.toolWindow.InternalDecoratorImpl

interface ToolWindowEx : ToolWindow {
  fun setAdditionalGearActions(additionalGearActions: ActionGroup?)
  fun setTitleActions(actions: List<AnAction>)

  /** The frame the host shows the tool window's component in (its parent), if it made one. */
  val decorator: InternalDecoratorImpl? get() = component.parent as? InternalDecoratorImpl
}
