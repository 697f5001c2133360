// Stand-in for the IDE platform's XAttachDebugger
package com.intellij.xdebugger.attach

import com.intellij.execution.process.ProcessInfo
import com.intellij.openapi.project.Project

interface XAttachDebugger {
  fun getDebuggerDisplayName(): String
  fun attachDebugSession(project: Project, attachHost: XAttachHost, processInfo: ProcessInfo)
}
