// Stand-in for the thin client's switch of consoles over backend text controls (com.jetbrains.thinclient, not available); on unless the system property turns it off.
package com.jetbrains.thinclient.support

object TextControlConsoleSupport {
  fun isEnabled(): Boolean = System.getProperty("thinclient.text.control.console", "true").toBoolean()
}
