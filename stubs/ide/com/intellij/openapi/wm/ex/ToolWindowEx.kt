// Stand-in for the IDE platform's ToolWindowEx
package com.intellij.openapi.wm.ex

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.wm.ToolWindow

interface ToolWindowEx : ToolWindow {
  fun setAdditionalGearActions(additionalGearActions: ActionGroup?)
  fun setTitleActions(actions: List<AnAction>)
}
