// Stand-in for the IDE platform's build start event.
package com.intellij.build.events.impl

import com.intellij.build.DefaultBuildDescriptor
import com.intellij.build.events.StartBuildEvent

class StartBuildEventImpl(override val buildDescriptor: DefaultBuildDescriptor, message: String) :
  AbstractBuildEvent(buildDescriptor.id, null, buildDescriptor.startTime, message), StartBuildEvent
