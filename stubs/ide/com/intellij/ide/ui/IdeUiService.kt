// Stand-in for the IDE platform's IdeUiService: shows a file in the system's file manager (via java.awt.Desktop).
package com.intellij.ide.ui

import com.intellij.openapi.application.ApplicationManager
import java.awt.Desktop
import java.nio.file.Path

open class IdeUiService {
  open fun revealFile(file: Path) {
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE_FILE_DIR)) {
      Desktop.getDesktop().browseFileDirectory(file.toFile())
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(): IdeUiService = ApplicationManager.getApplication().getService(IdeUiService::class.java)
  }
}
