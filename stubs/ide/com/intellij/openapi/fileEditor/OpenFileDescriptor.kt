// Stand-in for the IDE platform's OpenFileDescriptor (a place in a file to open)
package com.intellij.openapi.fileEditor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable

class OpenFileDescriptor(val project: Project, val file: VirtualFile, val offset: Int) : Navigatable {
  override fun navigate(requestFocus: Boolean) {
    com.intellij.openapi.diagnostic.Logger.getInstance(OpenFileDescriptor::class.java).info("open ${file.path} at $offset")
  }
  override fun canNavigate(): Boolean = file.isValid
}
