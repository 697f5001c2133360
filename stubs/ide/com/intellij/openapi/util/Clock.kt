// Stand-in for the IDE platform's Clock
package com.intellij.openapi.util

object Clock {
  @JvmStatic fun getTime(): Long = System.currentTimeMillis()
}
