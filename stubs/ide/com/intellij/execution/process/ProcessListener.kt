// Stand-in for the IDE platform's ProcessListener
package com.intellij.execution.process

import com.intellij.openapi.util.Key

interface ProcessListener {
  fun startNotified(event: ProcessEvent) {}
  fun processTerminated(event: ProcessEvent) {}
  fun processWillTerminate(event: ProcessEvent, willBeDestroyed: Boolean) {}
  fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) {}
}
