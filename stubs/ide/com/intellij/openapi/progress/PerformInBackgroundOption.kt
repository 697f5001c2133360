// Stand-in for the IDE platform's PerformInBackgroundOption
package com.intellij.openapi.progress

interface PerformInBackgroundOption {
  fun shouldStartInBackground(): Boolean

  companion object {
    @JvmField val ALWAYS_BACKGROUND: PerformInBackgroundOption = object : PerformInBackgroundOption { override fun shouldStartInBackground() = true }
    @JvmField val DEAF: PerformInBackgroundOption = object : PerformInBackgroundOption { override fun shouldStartInBackground() = false }
  }
}
