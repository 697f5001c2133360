// Stand-in for the IDE platform's FileUtil: the file helpers the callers use.
package com.intellij.openapi.util.io

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

object FileUtil {
  @JvmStatic
  fun delete(file: Path) {
    if (Files.exists(file)) file.toFile().deleteRecursively()
  }

  @JvmStatic
  fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()

  @JvmStatic
  @Throws(IOException::class)
  fun createTempFile(prefix: String, suffix: String?): File = Files.createTempFile(prefix, suffix).toFile()

  @JvmStatic
  @Throws(IOException::class)
  fun createTempFile(dir: File, prefix: String, suffix: String?): File = Files.createTempFile(dir.toPath(), prefix, suffix).toFile()

  @JvmStatic
  fun createDirectory(dir: File): Boolean = dir.isDirectory || dir.mkdirs()

  @JvmStatic
  fun toSystemIndependentName(path: String): String = path.replace('\\', '/')
}
