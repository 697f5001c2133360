// Stand-in for the IDE platform's Executor: how a configuration is run (run, debug, ...).
package com.intellij.execution

abstract class Executor {
  abstract val id: String
  abstract val actionName: String
}
