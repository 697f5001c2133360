// Stands in for the IDE platform's AppLifecycleListener: told on TOPIC (the application's message bus) when the application has started.
package com.intellij.ide

import com.intellij.util.messages.Topic

interface AppLifecycleListener {
  fun appStarted() {}

  companion object {
    @JvmField val TOPIC: Topic<AppLifecycleListener> = Topic(AppLifecycleListener::class.java)
  }
}
