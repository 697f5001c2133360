// Stand-in for the IDE platform's console state: whether a console is attached to a running process.
package com.intellij.execution.impl

abstract class ConsoleState {
  abstract val isRunning: Boolean

  abstract class NotStartedStated : ConsoleState() {
    override val isRunning: Boolean get() = false
  }
}
