// Stand-in for the IDE platform's ExecutionTarget: where a run configuration runs.
package com.intellij.execution

import com.intellij.execution.configurations.RunConfiguration
import javax.swing.Icon

abstract class ExecutionTarget {
  abstract fun getId(): String
  abstract fun getDisplayName(): String
  abstract fun getIcon(): Icon?
  abstract fun canRun(configuration: RunConfiguration): Boolean

  val id: String @JvmName("id") get() = getId()
  val displayName: String @JvmName("displayName") get() = getDisplayName()
}
