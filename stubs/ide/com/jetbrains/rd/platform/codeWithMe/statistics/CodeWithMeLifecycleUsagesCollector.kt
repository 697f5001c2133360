// Stand-in for code-with-me's lifecycle usage statistics (com.jetbrains.rd, not available): writes the events to the log.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.platform.codeWithMe.K.K.Y

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val LOG = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    fun onLeaveCallAtClient(project: Project?) = LOG.info("cwm.call.left.at.client project=${project?.getName()}")
    fun onCircleLeftClickStart(user: RdUserModel) = LOG.info("cwm.circle.follow.start user=${user.userId.clientIdValue}")
    fun onCircleLeftClickStop(user: RdUserModel) = LOG.info("cwm.circle.follow.stop user=${user.userId.clientIdValue}")
    fun onCircleRightClick(user: RdUserModel) = LOG.info("cwm.circle.menu user=${user.userId.clientIdValue}")
    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, activeGuests: Int, permissions: List<String>, transport: Y, unattended: Boolean) =
      LOG.info("cwm.guest.connected session=$sessionId client=$clientId guests=$activeGuests permissions=$permissions transport=$transport unattended=$unattended")
    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, connectedGuests: Int, minutes: Int) =
      LOG.info("cwm.guest.disconnected session=$sessionId client=$clientId guests=$connectedGuests minutes=$minutes")
  }
}
