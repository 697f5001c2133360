// Stand-in for the IDE platform's FileUtil
package com.intellij.openapi.util.io

import java.io.File
import java.nio.file.Files
import java.nio.file.Path

object FileUtil {
  @JvmStatic @Throws(java.io.IOException::class) fun createTempFile(prefix: String, suffix: String?): File = File.createTempFile(prefix, suffix)
  @JvmStatic fun createTempFile(prefix: String, suffix: String?, deleteOnExit: Boolean): File =
    File.createTempFile(prefix, suffix).also { if (deleteOnExit) it.deleteOnExit() }
  @JvmStatic fun createTempFile(dir: File, prefix: String, suffix: String?, create: Boolean, deleteOnExit: Boolean): File {
    dir.mkdirs()
    val file = File.createTempFile(prefix, suffix, dir)
    if (!create) file.delete()
    if (deleteOnExit) file.deleteOnExit()
    return file
  }
  @JvmStatic @Throws(java.io.IOException::class) fun createTempFile(dir: File, prefix: String, suffix: String?): File = createTempFile(dir, prefix, suffix, true, false)
  /**
   * The name here is prefix, then suffix, then the random part, so it does not end in suffix as
   * the platform's temporary directories do.
   */
  @JvmStatic fun createTempDirectory(prefix: String, suffix: String?): File = Files.createTempDirectory(prefix + (suffix ?: "")).toFile()
  @JvmStatic fun createTempDirectory(prefix: String, suffix: String?, deleteOnExit: Boolean): File = createTempDirectory(prefix, suffix).also { if (deleteOnExit) it.deleteOnExit() }
  @JvmStatic fun createTempDirectory(dir: File, prefix: String, suffix: String?): File = Files.createTempDirectory(dir.toPath(), prefix + (suffix ?: "")).toFile()
  @JvmStatic fun delete(file: File): Boolean = file.deleteRecursively()
  @JvmStatic fun delete(file: Path) { if (Files.exists(file)) file.toFile().deleteRecursively() }
  /** Renames the file aside first, so that its name is free at once, then deletes it. */
  @JvmStatic fun deleteWithRenamingIfExists(path: java.nio.file.Path): Boolean = !java.nio.file.Files.exists(path) || deleteWithRenaming(path.toFile())

  @JvmStatic fun deleteWithRenaming(file: File): Boolean {
    if (!file.exists()) return true
    val aside = File(file.parentFile, file.name + "." + System.nanoTime() + ".deleted")
    return if (file.renameTo(aside)) aside.deleteRecursively() else file.deleteRecursively()
  }
  @JvmStatic fun createDirectory(dir: File): Boolean = dir.isDirectory || dir.mkdirs()
  @JvmStatic fun sanitizeFileName(name: String): String = name.replace(Regex("[^a-zA-Z0-9._-]"), "_")
  @JvmStatic fun getExtension(fileName: String): String = FileUtilRt.getExtension(fileName)
  @JvmStatic fun getNameWithoutExtension(name: String): String = FileUtilRt.getNameWithoutExtension(name)
  @JvmStatic fun toSystemDependentName(path: String): String = path.replace('/', File.separatorChar)
  @JvmStatic fun toSystemIndependentName(path: String): String = path.replace('\\', '/')
  @JvmStatic fun findSequentNonexistentFile(parentFolder: File, filePrefix: String, extension: String): File {
    val ext = if (extension.isEmpty()) "" else ".$extension"
    var candidate = File(parentFolder, filePrefix + ext)
    var i = 1
    while (candidate.exists()) candidate = File(parentFolder, "$filePrefix${i++}$ext")
    return candidate
  }
  @JvmStatic fun loadFile(file: File): String = file.readText()
  @JvmStatic fun writeToFile(file: File, text: String) = file.writeText(text)
  @JvmStatic fun copy(from: File, to: File) { from.copyTo(to, overwrite = true) }
}
