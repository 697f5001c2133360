// Stand-in for the IDE platform's VfsUtil
package com.intellij.openapi.vfs

import java.io.File

object VfsUtil {
  @JvmStatic fun virtualToIoFile(file: VirtualFile): File = file.toNioPath().toFile()
  @JvmStatic fun findFileByIoFile(file: File, refreshIfNeeded: Boolean): VirtualFile? = LocalFileSystem.getInstance().findFileByIoFile(file)
  @JvmStatic fun loadText(file: VirtualFile): String = String(file.contentsToByteArray(), Charsets.UTF_8)
}
