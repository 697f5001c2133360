/*
 * Mutable holder of the current session's id and type, both null while no session runs; the sealed
 * type lists the ways guests reach a session.
 */
package com.intellij.cwm.plugin.session

import com.intellij.cwm.plugin.common.lobby.LobbySession
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project

/**
 * The project's running Code With Me session on the host: its id and how guests reach it.
 */
class HostSession {
  /**
   * Volatile, so a value written on one thread is seen by readers on others.
   */
  @Volatile var sessionId: String? = null
  @Volatile var sessionType: HostSessionType? = null

  companion object {
    fun getInstance(project: Project): HostSession = project.service()
  }
}

/** How guests reach a host session. */
sealed interface HostSessionType

/** Guests join through the lobby server. */
class LobbySessionType(val lobbySession: LobbySession) : HostSessionType
