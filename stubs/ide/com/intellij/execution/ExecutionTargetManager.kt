// Stand-in for the IDE platform's ExecutionTargetManager: the project's active execution target; changes go to TOPIC.
package com.intellij.execution

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

@Service(Service.Level.PROJECT)
class ExecutionTargetManager(private val project: Project) {
  var activeTarget: ExecutionTarget = DefaultExecutionTarget.INSTANCE
    set(value) {
      if (field == value) return
      field = value
      project.messageBus.syncPublisher(TOPIC).activeTargetChanged(value)
    }

  companion object {
    @JvmField val TOPIC: Topic<ExecutionTargetListener> = Topic("ExecutionTarget", ExecutionTargetListener::class.java)
    @JvmStatic fun getInstance(project: Project): ExecutionTargetManager = project.getService(ExecutionTargetManager::class.java)
  }
}
