// Stand-in for the IDE platform's XDebuggerManager: the debugger of a project (its breakpoints).
package com.intellij.xdebugger

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.xdebugger.breakpoints.XBreakpointManager

@Service(Service.Level.PROJECT)
class XDebuggerManager(val project: Project) {
  val breakpointManager = XBreakpointManager()
  val debugSessions = java.util.concurrent.CopyOnWriteArrayList<XDebugSession>()

  fun startSession(environment: com.intellij.execution.runners.ExecutionEnvironment, starter: XDebugProcessStarter): XDebugSession =
    com.intellij.xdebugger.impl.XDebugSessionImpl(project, environment.runProfile.name, environment.runProfile.icon).init(starter).also { debugSessions += it }

  /**
   * contentToReuse and showToolWindowOnSuspendOnly are ignored here; the platform reuses that
   * content and can hold back the tool window until a suspend.
   */
  fun startSessionAndShowTab(sessionName: String, icon: javax.swing.Icon?, contentToReuse: com.intellij.execution.ui.RunContentDescriptor?,
                             showToolWindowOnSuspendOnly: Boolean, starter: XDebugProcessStarter): XDebugSession =
    com.intellij.xdebugger.impl.XDebugSessionImpl(project, sessionName, icon).init(starter).also { debugSessions += it; it.showSessionTab() }

  companion object {
    @JvmStatic fun getInstance(project: Project): XDebuggerManager = project.getService(XDebuggerManager::class.java)
  }
}
