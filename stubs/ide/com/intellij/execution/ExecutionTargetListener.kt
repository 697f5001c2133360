// Stand-in for the IDE platform's ExecutionTargetListener: told when the active target changes.
package com.intellij.execution

fun interface ExecutionTargetListener {
  fun activeTargetChanged(newTarget: ExecutionTarget)
}
