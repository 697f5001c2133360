// Stand-in for the IDE platform's ProgressIndicator.withPushPop: runs with the indicator's state saved and restored.
package com.intellij.openapi.progress

inline fun <T> ProgressIndicator.withPushPop(action: () -> T): T {
  pushState()
  try {
    return action()
  }
  finally {
    popState()
  }
}
