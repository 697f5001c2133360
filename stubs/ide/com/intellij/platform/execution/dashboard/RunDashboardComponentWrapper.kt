// Stand-in for the IDE platform's run dashboard: the key under which a process handler names its dashboard content.
package com.intellij.platform.execution.dashboard

import com.intellij.openapi.util.Key

object RunDashboardComponentWrapper {
  @JvmField val CONTENT_ID_KEY: Key<String> = Key.create("RunDashboardContentId")
}
