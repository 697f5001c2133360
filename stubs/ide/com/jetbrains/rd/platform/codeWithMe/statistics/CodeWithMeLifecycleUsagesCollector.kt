// Stand-in for code-with-me's lifecycle usage statistics (com.jetbrains.rd, not available): writes the events to the log.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project

object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val LOG = Logger.getInstance(CodeWithMeLifecycleUsagesCollector::class.java)

    fun onLeaveCallAtClient(project: Project?) = LOG.info("cwm.call.left.at.client project=${project?.getName()}")
  }
}
