// Stand-in for the IDE platform's ValueLookupManagerController: starts value hints on mouse hover in a project.
package com.intellij.xdebugger.impl.evaluate

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

@Service(Service.Level.PROJECT)
class ValueLookupManagerController(val project: Project) {
  var isListening: Boolean = false
    private set

  /**
   * This only sets the flag; the platform starts tracking editor hovers.
   */
  fun startListening() { isListening = true }

  companion object {
    @JvmStatic fun getInstance(project: Project): ValueLookupManagerController = project.getService(ValueLookupManagerController::class.java)
  }
}
