// Stand-in for the IDE platform's SystemProperties
package com.intellij.util

object SystemProperties {
  @JvmStatic fun getUserHome(): String = System.getProperty("user.home")
  @JvmStatic fun getBooleanProperty(key: String, defaultValue: Boolean): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue
  @JvmStatic fun getIntProperty(key: String, defaultValue: Int): Int = System.getProperty(key)?.toIntOrNull() ?: defaultValue
}
