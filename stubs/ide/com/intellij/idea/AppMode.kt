// Stands in for the IDE platform's AppMode: how the IDE was started.
package com.intellij.idea

object AppMode {
  /** Headless when the JVM was started so (the IDE sets java.awt.headless for its command-line modes). */
  @JvmStatic
  fun isHeadless(): Boolean = java.lang.Boolean.getBoolean("java.awt.headless")
}
