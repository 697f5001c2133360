// Stand-in for the IDE platform's VfsUtil
package com.intellij.openapi.vfs

import java.io.File

object VfsUtil {
  @JvmStatic fun virtualToIoFile(file: VirtualFile): File = file.toNioPath().toFile()
  /**
   * refreshIfNeeded is ignored; the platform refreshes and looks again when it is true.
   */
  @JvmStatic fun findFileByIoFile(file: File, refreshIfNeeded: Boolean): VirtualFile? = LocalFileSystem.getInstance().findFileByIoFile(file)
  /** [file]'s path below [ancestor] ('/'-separated), or null if it is not below it. */
  @JvmStatic fun getRelativePath(file: VirtualFile, ancestor: VirtualFile): String? =
    if (VfsUtilCore.isAncestor(ancestor, file, false)) ancestor.toNioPath().relativize(file.toNioPath()).joinToString("/") else null
  @JvmStatic fun loadText(file: VirtualFile): String = String(file.contentsToByteArray(), Charsets.UTF_8)
  @JvmStatic fun visitChildrenRecursively(file: VirtualFile, visitor: VirtualFileVisitor<*>) {
    if (visitor.visitFile(file)) file.children.forEach { visitChildrenRecursively(it, visitor) }
  }
  /** The stand-in's files are read from disk each time: nothing to refresh. */
  @JvmStatic fun markDirtyAndRefresh(async: Boolean, recursive: Boolean, reloadChildren: Boolean, vararg files: VirtualFile) {}
}
