// Stand-in for the IDE platform's ExitStarter: ends the IDE process.
package com.intellij.openapi.application

import com.intellij.openapi.diagnostic.Logger

object ExitStarter {
  @JvmStatic fun forceExitApplication(reason: String) {
    Logger.getInstance(ExitStarter::class.java).info("Exit: $reason")
    ApplicationManager.getApplication().dispose()
    Runtime.getRuntime().exit(0)
  }
}
