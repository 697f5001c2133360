// Stand-in for the IDE platform's LocalFileSystem
package com.intellij.openapi.vfs

import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

open class LocalFileSystem : VirtualFileSystem() {
  fun findFileByPath(path: String): VirtualFile? = findFileByNioFile(Paths.get(path))
  fun refreshAndFindFileByPath(path: String): VirtualFile? = findFileByPath(path)
  fun findFileByIoFile(file: File): VirtualFile? = findFileByNioFile(file.toPath())
  fun refreshAndFindFileByIoFile(file: File): VirtualFile? = findFileByIoFile(file)
  fun findFileByNioFile(file: Path): VirtualFile? = if (Files.exists(file)) VirtualFile(file) else null
  fun refreshAndFindFileByNioFile(file: Path): VirtualFile? = findFileByNioFile(file)
  /**
   * Does nothing here; the platform's refreshFiles re-reads these files from disk into its VFS.
   */
  fun refreshFiles(files: Iterable<VirtualFile>) {}

  companion object {
    private val INSTANCE = LocalFileSystem()
    @JvmStatic fun getInstance(): LocalFileSystem = INSTANCE
  }
}
