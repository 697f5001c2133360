// Stand-in for the IDE platform's JdkInstallerListener: told by the JDK downloader when a JDK download starts and ends.
package com.intellij.openapi.projectRoots.impl.jdkDownloader

import com.intellij.openapi.project.Project

interface JdkInstallerListener {
  fun onJdkDownloadStarted(request: JdkInstallRequest, project: Project?) {}
  fun onJdkDownloadFinished(request: JdkInstallRequest, project: Project?) {}
}
