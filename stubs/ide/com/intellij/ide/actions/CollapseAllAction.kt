// Stand-in for the IDE platform's CollapseAllAction
package com.intellij.ide.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

open class CollapseAllAction : AnAction("Collapse All") {
  /**
   * Does nothing here, whereas the platform's action collapses the context's tree expander.
   */
  override fun actionPerformed(e: AnActionEvent) {}
}
