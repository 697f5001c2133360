// Stand-in for the IDE platform's build start event.
package com.intellij.build.events

import com.intellij.build.DefaultBuildDescriptor

interface StartBuildEvent : BuildEvent {
  val buildDescriptor: DefaultBuildDescriptor
}
