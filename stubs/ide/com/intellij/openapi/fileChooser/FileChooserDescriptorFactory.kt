// Stand-in for the IDE platform's FileChooserDescriptorFactory
package com.intellij.openapi.fileChooser

object FileChooserDescriptorFactory {
  @JvmStatic fun createSingleFileDescriptor(): FileChooserDescriptor = FileChooserDescriptor(true, false)
  @JvmStatic fun createSingleFolderDescriptor(): FileChooserDescriptor = FileChooserDescriptor(false, true)
  @JvmStatic fun createSingleFileOrFolderDescriptor(): FileChooserDescriptor = FileChooserDescriptor(true, true)
  @JvmStatic fun createSingleFileNoJarsDescriptor(): FileChooserDescriptor = FileChooserDescriptor(true, false)
  @JvmStatic fun singleFile(): FileChooserDescriptor = createSingleFileDescriptor()
  @JvmStatic fun singleDir(): FileChooserDescriptor = createSingleFolderDescriptor()
}
