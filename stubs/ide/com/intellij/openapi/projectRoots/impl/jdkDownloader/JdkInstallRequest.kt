// Stand-in for the IDE platform's JDK downloader request: the JDK being installed and where.
package com.intellij.openapi.projectRoots.impl.jdkDownloader

import java.nio.file.Path

interface JdkInstallRequest {
  val item: JdkItem
  val installDir: Path
  val javaHome: Path
}
