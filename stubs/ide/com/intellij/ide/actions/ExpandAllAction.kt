// Stand-in for the IDE platform's ExpandAllAction
package com.intellij.ide.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent

open class ExpandAllAction : AnAction("Expand All") {
  /**
   * Does nothing here, whereas the platform's action expands the context's tree expander.
   */
  override fun actionPerformed(e: AnActionEvent) {}
}
