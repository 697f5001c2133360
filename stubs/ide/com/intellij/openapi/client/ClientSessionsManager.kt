// Stand-in for the IDE platform's ClientSessionsManager: the project sessions of the host and its guests; the host adds a
// session when a client opens the project and removes it when the client leaves.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import java.util.concurrent.CopyOnWriteArrayList

object ClientSessionsManager {
  private val sessions = CopyOnWriteArrayList<ClientProjectSession>()

  @JvmStatic fun addSession(session: ClientProjectSession) { sessions += session }
  @JvmStatic fun removeSession(session: ClientProjectSession) { sessions -= session }

  @JvmStatic fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
    sessions.firstOrNull { it.project === project && it.clientId == clientId }

  @JvmStatic fun getProjectSessions(project: Project, kind: ClientKind): List<ClientProjectSession> =
    sessions.filter { it.project === project && kind.matches(it.clientId) }
}
