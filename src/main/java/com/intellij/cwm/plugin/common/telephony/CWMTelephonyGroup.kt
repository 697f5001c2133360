/*
 * Shows the telephony button group only while a remote telephony session exists, its conference is
 * joined and its connection has not failed.
 */
package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.DumbAware

/**
 * The action group of telephony buttons
 */
class CWMTelephonyGroup : DefaultActionGroup(), DumbAware {
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(e: AnActionEvent) {
    val isRemote = TelephonySession.ids != null
    val project = e.project
    // A remote session with no project returns early and leaves the presentation as it was.
    if (isRemote && project == null) return

    // getServiceIfCreated does not create the manager during an update, and a missing manager
    // hides the group below.
    val manager = project?.getServiceIfCreated(TelephonyManager::class.java)
    val session = if (isRemote && manager != null) manager.session else null
    if (session == null) {
      e.presentation.setEnabledAndVisible(false)
      return
    }

    e.presentation.setEnabledAndVisible(session.conferenceJoined.value && (!isRemote || !session.connectionFailed.value))
  }
}
