// Stand-in for the IDE platform's VfsUtilCore
package com.intellij.openapi.vfs

import java.io.File

object VfsUtilCore {
  @JvmStatic fun virtualToIoFile(file: VirtualFile): File = file.toNioPath().toFile()
  @JvmStatic fun isAncestor(ancestor: VirtualFile, file: VirtualFile, strict: Boolean): Boolean {
    val a = ancestor.toNioPath().toAbsolutePath().normalize()
    val f = file.toNioPath().toAbsolutePath().normalize()
    return f.startsWith(a) && (!strict || a != f)
  }
  /**
   * Always decodes UTF-8; the platform uses the file's own charset.
   */
  @JvmStatic fun loadText(file: VirtualFile): String = String(file.contentsToByteArray(), Charsets.UTF_8)
}
