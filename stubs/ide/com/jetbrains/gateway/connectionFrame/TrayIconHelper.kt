// Stand-in for the gateway's TrayIconHelper (gateway, not available): a tray icon with "Open" and "Disconnect" entries.
package com.jetbrains.gateway.connectionFrame

import java.awt.MenuItem
import java.awt.PopupMenu
import java.awt.SystemTray
import java.awt.TrayIcon
import java.awt.image.BufferedImage

object TrayIconHelper {
  /**
   * Null where the system has no tray (headless too).
   */
  fun create(title: String, open: () -> Unit, disconnect: () -> Unit): TrayIcon? {
    if (!SystemTray.isSupported()) return null
    val menu = PopupMenu().apply {
      add(MenuItem("Open").apply { addActionListener { open() } })
      add(MenuItem("Disconnect").apply { addActionListener { disconnect() } })
    }
    return TrayIcon(BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), title, menu).apply {
      isImageAutoSize = true
      addActionListener { open() }
    }
  }
}
