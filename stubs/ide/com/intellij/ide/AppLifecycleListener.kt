// Stands in for the IDE platform's AppLifecycleListener: told when the application has started.
package com.intellij.ide

interface AppLifecycleListener {
  fun appStarted() {}
}
