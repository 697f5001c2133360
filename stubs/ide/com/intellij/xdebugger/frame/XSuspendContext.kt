// Stand-in for the IDE platform's XSuspendContext: the stacks of a paused program.
package com.intellij.xdebugger.frame

abstract class XSuspendContext {
  interface XExecutionStackContainer {
    fun addExecutionStack(executionStacks: List<XExecutionStack>, last: Boolean)
    fun errorOccurred(errorMessage: String)
  }

  open fun getActiveExecutionStack(): XExecutionStack? = null
  /**
   * This stub falls back to the active stack; the platform's default gives an empty array.
   */
  open fun getExecutionStacks(): Array<XExecutionStack> = getActiveExecutionStack()?.let { arrayOf(it) } ?: emptyArray()
  open fun computeExecutionStacks(container: XExecutionStackContainer) = container.addExecutionStack(getExecutionStacks().toList(), true)

  val activeExecutionStack: XExecutionStack? @JvmName("activeExecutionStackProperty") get() = getActiveExecutionStack()
}
