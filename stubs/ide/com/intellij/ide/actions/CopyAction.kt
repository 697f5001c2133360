// Stand-in for the IDE platform's CopyAction (copies through the context's copy provider)
package com.intellij.ide.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformDataKeys

open class CopyAction : AnAction("Copy") {
  override fun actionPerformed(e: AnActionEvent) {
    e.getData(PlatformDataKeys.COPY_PROVIDER)?.performCopy(e.dataContext)
  }

  override fun update(e: AnActionEvent) {
    val provider = e.getData(PlatformDataKeys.COPY_PROVIDER)
    e.presentation.isEnabled = provider?.isCopyEnabled(e.dataContext) == true
    e.presentation.isVisible = provider?.isCopyVisible(e.dataContext) != false
  }
}
