// Stand-in for the IDE platform's VirtualFileWrapper
package com.intellij.openapi.vfs

import java.io.File

class VirtualFileWrapper(val file: File) {
  fun getVirtualFile(): VirtualFile? = getVirtualFile(false)
  fun getVirtualFile(createIfNotExist: Boolean): VirtualFile? {
    if (createIfNotExist && !file.exists()) { file.parentFile?.mkdirs(); file.createNewFile() }
    return LocalFileSystem.getInstance().findFileByIoFile(file)
  }
  fun exists(): Boolean = file.exists()
}
