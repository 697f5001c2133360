// Stand-in for the IDE platform's ProjectUtil
package com.intellij.openapi.project

import java.nio.file.Path

object ProjectUtil {
  /**
   * Under the temp directory here, not the IDE's system directory.
   */
  @JvmStatic fun getProjectCachePath(project: Project, cacheDirName: String): Path =
    Path.of(System.getProperty("java.io.tmpdir"), "ide-stub-caches", project.getName(), cacheDirName)
  @JvmStatic fun guessProjectDir(project: Project): com.intellij.openapi.vfs.VirtualFile? = project.getBaseDir()
}
