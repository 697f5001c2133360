// Stand-in for the IDE platform's FileChooserFactory
package com.intellij.openapi.fileChooser

import com.intellij.openapi.project.Project

open class FileChooserFactory {
  fun createSaveFileDialog(descriptor: FileSaverDescriptor, project: Project?): FileSaverDialog = FileSaverDialog(descriptor)

  companion object {
    private val INSTANCE = FileChooserFactory()
    @JvmStatic fun getInstance(): FileChooserFactory = INSTANCE
  }
}
