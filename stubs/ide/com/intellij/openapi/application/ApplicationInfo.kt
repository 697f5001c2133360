// Stand-in for the IDE platform's ApplicationInfo: the build and version of the host, which registers it as an application service.
package com.intellij.openapi.application

import com.intellij.openapi.util.BuildNumber

open class ApplicationInfo(val build: BuildNumber, val fullVersion: String) {
  companion object {
    @JvmStatic
    fun getInstance(): ApplicationInfo = ApplicationManager.getApplication().getService(ApplicationInfo::class.java)
  }
}
