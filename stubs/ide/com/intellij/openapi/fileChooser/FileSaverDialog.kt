// Stand-in for the IDE platform's FileSaverDialog (asks where to save with a JFileChooser)
package com.intellij.openapi.fileChooser

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileWrapper
import java.awt.GraphicsEnvironment
import java.io.File
import javax.swing.JFileChooser

class FileSaverDialog(private val descriptor: FileSaverDescriptor) {
  fun save(baseDir: VirtualFile?, filename: String?): VirtualFileWrapper? {
    /** A non-interactive answer for the host example and tests: save into this directory. */
    System.getProperty("ide.stub.saveDir")?.let { dir -> return VirtualFileWrapper(File(dir, filename ?: "snapshot")) }
    if (GraphicsEnvironment.isHeadless()) return null
    val chooser = JFileChooser(baseDir?.path)
    chooser.dialogTitle = descriptor.title
    filename?.let { chooser.selectedFile = File(chooser.currentDirectory, it) }
    if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) return null
    return VirtualFileWrapper(chooser.selectedFile)
  }

  fun save(filename: String?): VirtualFileWrapper? = save(null as VirtualFile?, filename)

  fun save(path: java.nio.file.Path?, filename: String?): VirtualFileWrapper? = save(path?.let { com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByNioFile(it) }, filename)
}
