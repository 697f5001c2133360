// Stand-in for the IDE platform's RevealFileAction (shows a file in the system's file manager)
package com.intellij.ide.actions

import java.awt.Desktop
import java.io.File

object RevealFileAction {
  /** Files asked to be revealed, newest last: the host example and tests read it. */
  @JvmStatic val revealed: MutableList<File> = java.util.concurrent.CopyOnWriteArrayList()

  @JvmStatic fun getActionName(): String = "Reveal in File Manager"
  @JvmStatic fun isSupported(): Boolean = Desktop.isDesktopSupported()

  @JvmStatic fun openFile(file: File) {
    revealed.add(file)
    if (Desktop.isDesktopSupported() && System.getProperty("ide.stub.reveal") != "false") {
      // Opens only the parent folder, whereas the platform also selects the file there.
      runCatching { Desktop.getDesktop().open(file.parentFile ?: file) }
    }
  }

  @JvmStatic fun openDirectory(directory: File) = openFile(directory)
}
