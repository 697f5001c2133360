// Stand-in for the IDE platform's PathManager: the IDE's system folder (system property idea.system.path, else a
// folder under the temp dir) and the index folder in it.
package com.intellij.openapi.application

import java.nio.file.Path

object PathManager {
  @JvmStatic
  fun getSystemDir(): Path =
    Path.of(System.getProperty("idea.system.path") ?: (System.getProperty("java.io.tmpdir") + "/ide-stand-in-system"))

  @JvmStatic
  fun getIndexRoot(): Path = getSystemDir().resolve("index")
}
