/*
 * Keeps one call session per project. Starting one also sets the ids that TelephonySession holds
 * statically for all projects. Ending it leaves the conference, and when the static ids were this
 * project's it hands them to another open project's manager that still has a session, or null.
 */
package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager

/**
 * The call of a project's session, if one was started.
 */
@Service(Service.Level.PROJECT)
class TelephonyManager(val project: Project) {
  var session: TelephonySession? = null
    private set

  /**
   * This project's own ids, read by other projects' managers when a session ends.
   */
  private var sessionIds: TelephonyIds? = null

  fun startSession(ids: TelephonyIds): TelephonySession {
    TelephonySession.ids = ids
    sessionIds = ids
    return TelephonySession(ids).also { session = it }
  }

  fun endSession() {
    session?.joinConference(false)
    session = null
    val ended = sessionIds
    sessionIds = null
    // Identity check: the shared ids change only when they were this project's own.
    if (TelephonySession.ids === ended) {
      TelephonySession.ids = ProjectManager.getInstance().openProjects
        .firstNotNullOfOrNull { it.getServiceIfCreated(TelephonyManager::class.java)?.sessionIds }
    }
  }

  /** A call can be joined while one is set up and not joined or being joined yet. */
  fun canJoinCall(): Boolean = session?.let { !it.conferenceJoined.value && !it.joiningCall.value } ?: false

  companion object {
    fun getInstance(project: Project): TelephonyManager = project.service()
  }
}
