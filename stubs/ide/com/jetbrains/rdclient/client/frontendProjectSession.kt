// Stand-in for the thin client's session accessors (com.jetbrains.rdclient, not available): one session per project.
package com.jetbrains.rdclient.client

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import java.util.WeakHashMap

private val sessions = WeakHashMap<Project, FrontendProjectSession>()

fun Project.getFrontendProjectSession(): ClientProjectSession = synchronized(sessions) { sessions.getOrPut(this) { FrontendProjectSession(this) } }

val Project.frontendProjectSession: ClientProjectSession
  @JvmName("frontendProjectSession") get() = getFrontendProjectSession()

fun ClientProjectSession.getProtocolModel(): Solution = (this as FrontendProjectSession).solution

val ClientProjectSession.protocolModel: Solution
  @JvmName("protocolModel") get() = getProtocolModel()

@JvmName("protocolModelOf")
fun getProtocolModel(session: ClientProjectSession): Solution = session.getProtocolModel()
