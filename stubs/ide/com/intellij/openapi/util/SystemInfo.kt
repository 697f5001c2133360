// Stand-in for the IDE platform's SystemInfo
package com.intellij.openapi.util

object SystemInfo {
  private val os = System.getProperty("os.name").lowercase()
  @JvmField val isMac: Boolean = os.startsWith("mac")
  @JvmField val isWindows: Boolean = os.startsWith("windows")
  @JvmField val isLinux: Boolean = os.startsWith("linux")
  @JvmField val isUnix: Boolean = !isWindows
  @JvmField val OS_NAME: String = System.getProperty("os.name")
}
