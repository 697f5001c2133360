/*
 * Message-bus topic whose subscribers are told through settingsChanged when call-tree filter
 * settings change.
 */
package com.intellij.profiler.api

import com.intellij.util.messages.Topic

interface CallTreeFilterListener {
  fun settingsChanged()

  companion object {
    @JvmStatic
    val TOPIC = Topic.create("Profiler Call Tree Filter Listener", CallTreeFilterListener::class.java)
  }
}
