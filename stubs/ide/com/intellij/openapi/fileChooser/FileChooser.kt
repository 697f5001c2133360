// Stand-in for the IDE platform's FileChooser (asks for a file with a JFileChooser)
package com.intellij.openapi.fileChooser

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import java.awt.GraphicsEnvironment
import javax.swing.JFileChooser

object FileChooser {
  @JvmStatic
  fun chooseFile(descriptor: FileChooserDescriptor, project: Project?, toSelect: VirtualFile?): VirtualFile? {
    if (GraphicsEnvironment.isHeadless()) return null
    // The descriptor's extension filter, multiple choice and jar options are not applied to this
    // chooser, unlike the platform's.
    val chooser = JFileChooser(toSelect?.path)
    chooser.dialogTitle = descriptor.title
    chooser.fileSelectionMode = when {
      descriptor.chooseFiles && descriptor.chooseFolders -> JFileChooser.FILES_AND_DIRECTORIES
      descriptor.chooseFolders -> JFileChooser.DIRECTORIES_ONLY
      else -> JFileChooser.FILES_ONLY
    }
    if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return null
    return LocalFileSystem.getInstance().findFileByIoFile(chooser.selectedFile)
  }
}
