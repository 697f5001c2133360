// Stand-in for the IDE platform's CopyProvider
package com.intellij.ide

import com.intellij.openapi.actionSystem.ActionUpdateThreadAware
import com.intellij.openapi.actionSystem.DataContext

interface CopyProvider : ActionUpdateThreadAware {
  fun performCopy(dataContext: DataContext)
  fun isCopyEnabled(dataContext: DataContext): Boolean
  fun isCopyVisible(dataContext: DataContext): Boolean
}
