// Stand-in for the IDE platform's build output event.
package com.intellij.build.events.impl

class OutputBuildEventImpl(id: Any, parentId: Any?, message: String, val isStdOut: Boolean) :
  AbstractBuildEvent(id, parentId, System.currentTimeMillis(), message)
