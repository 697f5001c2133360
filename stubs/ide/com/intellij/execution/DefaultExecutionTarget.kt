// Stand-in for the IDE platform's DefaultExecutionTarget: the local machine.
package com.intellij.execution

import com.intellij.execution.configurations.RunConfiguration
import javax.swing.Icon

class DefaultExecutionTarget private constructor() : ExecutionTarget() {
  override fun getId(): String = "default_target"
  override fun getDisplayName(): String = "Default"
  override fun getIcon(): Icon? = null
  override fun canRun(configuration: RunConfiguration): Boolean = true

  companion object {
    @JvmField val INSTANCE: ExecutionTarget = DefaultExecutionTarget()
  }
}
