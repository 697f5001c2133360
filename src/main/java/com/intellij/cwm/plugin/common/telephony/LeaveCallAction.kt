/*
 * Provides a frontend IDE action for leaving the current telephony conference, shown only while
 * the project's telephony session reports the conference as joined. update and actionPerformed
 * follow the same chain: control flags, then project, then TelephonyManager, then its session. Any
 * null link hides the action or ends it silently.
 */
package com.intellij.cwm.plugin.common.telephony

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.project.DumbAware
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector

class LeaveCallAction : AnAction(), DumbAware, ActionRemoteBehaviorSpecification.Frontend {
    /**
     * update runs on the UI thread, so the session's conferenceJoined value is read there.
     */
    override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT

    override fun actionPerformed(event: AnActionEvent) {
        // Only null matters here: it stops the action, even though the flags are not used
        // afterwards.
        val flags = TelephonySession.controlFlags() ?: return
        val project = event.project ?: return
        val telephonyManager = project.getService(TelephonyManager::class.java) ?: return
        val currentSession = telephonyManager.session ?: return

        currentSession.joinConference(false)

        // The leave is logged only after a session was found and joinConference(false) returned.
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onLeaveCallAtClient(event.project)
    }

    override fun update(event: AnActionEvent) {
        val flags = TelephonySession.controlFlags()
        val project = event.project
        val currentSession = if (flags == null || project == null) null else {
            // getServiceIfCreated keeps update from creating TelephonyManager. Until the service
            // exists, the action stays hidden.
            val telephonyManager = project.getServiceIfCreated(TelephonyManager::class.java)
            telephonyManager?.session
        }

        // A null at any link, or a conferenceJoined value that is not true, both hides and
        // disables the action.
        event.presentation.isEnabledAndVisible = currentSession?.conferenceJoined?.value == true
    }
}
