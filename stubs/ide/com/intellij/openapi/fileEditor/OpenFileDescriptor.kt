// Stand-in for the IDE platform's OpenFileDescriptor (a place in a file to open)
package com.intellij.openapi.fileEditor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable

class OpenFileDescriptor(val project: Project, val file: VirtualFile, val offset: Int) : Navigatable {
  var usePreviewTab: Boolean = false
    private set

  fun setUsePreviewTab(value: Boolean): OpenFileDescriptor = apply { usePreviewTab = value }

  /** The stand-in host has no editor: the request is logged. */
  fun navigateInEditor(project: Project, requestFocus: Boolean): Boolean {
    com.intellij.openapi.diagnostic.Logger.getInstance(OpenFileDescriptor::class.java).info("open ${file.path} at $offset")
    return true
  }

  override fun navigate(requestFocus: Boolean) { navigateInEditor(project, requestFocus) }
  override fun canNavigate(): Boolean = file.isValid
}
