// Stand-in for the rd platform's debugger host base (com.jetbrains.rd, not available): keeps which model each debug session mirrors, for the service's lifetime.
package com.jetbrains.rd.platform.codeWithMe.debugger

import com.intellij.xdebugger.XDebugSession
import com.jetbrains.codeWithMe.model.DebuggerSessionModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import java.util.concurrent.ConcurrentHashMap

abstract class CommonDebuggerHost : LifetimedService() {
  private val sessionModels = ConcurrentHashMap<XDebugSession, DebuggerSessionModel>()
  private val runSessions = ConcurrentHashMap.newKeySet<XDebugSession>()

  fun getSessionModel(session: XDebugSession): DebuggerSessionModel? = sessionModels[session]
  fun isRunSession(session: XDebugSession): Boolean = session in runSessions

  fun syncSessionSettingsWithModel(session: XDebugSession, sessionModel: DebuggerSessionModel, isRunSession: Boolean) {
    sessionModels[session] = sessionModel
    if (isRunSession) runSessions += session
    serviceLifetime.onTermination { sessionModels.remove(session); runSessions.remove(session) }
  }
}
