// Stand-in for the IDE platform's BrowserUtil: opens a URL in the system browser.
package com.intellij.ide

import java.awt.Desktop
import java.net.URI

object BrowserUtil {
  @JvmStatic fun browse(url: String) {
    // Throws when java.awt.Desktop cannot browse, whereas the platform's BrowserUtil opens URLs
    // through its own browser launcher.
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) Desktop.getDesktop().browse(URI(url))
    else throw UnsupportedOperationException("No browser to open $url")
  }
}
